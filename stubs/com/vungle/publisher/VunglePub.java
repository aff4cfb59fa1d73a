/*
 * Stand-in for the Vungle SDK (an ad service, not rebuilt). After init an ad is cached later, on
 * the main looper; playing it writes to the log and tells the listeners, and the next one is cached.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();
    private static final int VIDEO_MILLIS = 15000;

    private final List<EventListener> listeners = new ArrayList<>();
    private String appId;
    private boolean cachedAd;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        cachedAd = false;
        cacheAd();
    }

    public void addEventListeners(EventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isCachedAdAvailable() {
        return cachedAd;
    }

    /**
     * This stub plays even when no ad is cached and never calls onAdUnavailable, unlike the SDK.
     */
    public void playAd() {
        cachedAd = false;
        Log.i("VunglePub", "plays a video ad of " + appId);
        for (EventListener listener : listeners) {
            listener.onAdStart();
            // Every play is reported as watched to the end, synchronously inside playAd, unlike
            // the SDK, where the ad shows in its own activity.
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd();
        }
        cacheAd();
    }

    public void onPause() {
        Log.i("VunglePub", "paused");
    }

    public void onResume() {
        Log.i("VunglePub", "resumed");
    }

    private void cacheAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            cachedAd = true;
            for (EventListener listener : listeners) {
                listener.onCachedAdAvailable();
            }
        });
    }
}
