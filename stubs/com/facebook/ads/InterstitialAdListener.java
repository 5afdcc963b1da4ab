package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (not served here): what an interstitial tells. */
public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
