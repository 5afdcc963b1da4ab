package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): an ad request, with no options. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
