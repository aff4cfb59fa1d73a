/*
 * Stand-in for AdMob (Google Mobile Ads, an ad service not on Maven Central): a request for an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
