/*
 * The ad callback for the instruction screen: when the activity's interstitial reports that it has
 * loaded, it is shown; dismissal does nothing.
 */
package instruction;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.sysatia.screenmirroring.ActivityScreenMirroring.InstructionActivity;

/** Shows the instruction screen's interstitial once it has loaded. */
public class InstructionAdListener implements InterstitialAdListener {
    public InstructionActivity activity;

    public InstructionAdListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown straight from the load callback, with no check on whether the screen is
        // still in front.
        activity.interstitialAd.show();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
