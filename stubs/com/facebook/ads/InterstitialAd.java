package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network interstitial (not served here). loadAd loads at once
 * and tells the listener; show() opens the ad and the user dismisses it at once.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("FacebookAds", "interstitial shown: " + placementId);
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
