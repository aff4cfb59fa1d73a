/*
 * Stand-in for AdMob (Google Mobile Ads, an ad service not on Maven Central): a banner view. A
 * loaded banner is a plain coloured bar with its unit id on it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The banner shows at once here, with no request or failure; AdMob loads asynchronously and
     * may fail.
     */
    public void loadAd(AdRequest request) {
        setText(adUnitId);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xf2, 0xc1, 0x2e));
        Log.i("AdView", "shows a " + adSize.width + "x" + adSize.height + " banner of " + adUnitId);
    }

    public void pause() {
        Log.i("AdView", "paused " + adUnitId);
    }

    public void resume() {
        Log.i("AdView", "resumed " + adUnitId);
    }

    public void destroy() {
        Log.i("AdView", "destroyed " + adUnitId);
    }
}
