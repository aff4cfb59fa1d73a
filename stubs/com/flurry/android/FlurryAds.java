/*
 * Stand-in for the Flurry ads SDK (an ad service, not rebuilt). Ads arrive and render later, on
 * the main looper, as the service's do; a shown ad is a plain banner with its space's name on it.
 */
package com.flurry.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class FlurryAds {

    private static FlurryAdListener listener;
    private static final Set<String> readySpaces = new HashSet<>();

    public static void setAdListener(FlurryAdListener adListener) {
        listener = adListener;
    }

    /** Readies the SDK, with no ad fetched yet. */
    public static void initializeAds(Context context) {
        readySpaces.clear();
    }

    /**
     * In this stub every fetch succeeds one looper turn later and ignores the container and size,
     * while the Flurry SDK fetches over the network and may call spaceDidFailToReceiveAd.
     */
    public static void fetchAd(Context context, String space, ViewGroup container, FlurryAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            readySpaces.add(space);
            listener.spaceDidReceiveAd(space);
        });
    }

    public static boolean isAdReady(String space) {
        return readySpaces.contains(space);
    }

    public static void displayAd(Context context, String space, ViewGroup container) {
        if (!listener.shouldDisplayAd(space, FlurryAdType.WEB_BANNER)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(context);
            banner.setText(space);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(0x1f, 0x4e, 0x9c));
            container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            readySpaces.remove(space);
            Log.i("FlurryAds", "shows the banner of " + space);
            listener.onRendered(space);
        });
    }

    public static void removeAd(Context context, String space, ViewGroup container) {
        container.removeAllViews();
        Log.i("FlurryAds", "removes the banner of " + space);
    }
}
