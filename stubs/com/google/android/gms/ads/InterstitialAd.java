/*
 * Stand-in for AdMob (Google Mobile Ads, an ad service not on Maven Central): a full-screen ad,
 * loaded later on the main looper, and shown to the log once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs, loaded or not; AdMob opens a full-screen ad, and only once loaded.
     */
    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "shows the interstitial of " + adUnitId);
    }
}
