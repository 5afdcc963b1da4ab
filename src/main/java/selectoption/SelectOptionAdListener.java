package selectoption;

import com.google.android.gms.ads.AdListener;
import com.sysatia.screenmirroring.SelectOptionActivity;

/** When the home screen's interstitial closes, the next one loads. */
public class SelectOptionAdListener extends AdListener {
    public SelectOptionActivity activity;

    public SelectOptionAdListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SelectOptionActivity.loadInterstitial(activity);
    }
}
