package ads;

import com.google.android.gms.ads.AdListener;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;

/** When the interstitial closes, the player opens for the tapped video and the next ad loads. */
public class InterstitialListener extends AdListener {
    public VideoListActivity11 activity;

    public InterstitialListener(VideoListActivity11 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // the closed ad is no longer loaded, so this opens the player at once
        activity.openVideoPlayer(activity.selectedPosition, 0, activity.extraBundle);
        activity.showInterstitialAd();
    }
}
