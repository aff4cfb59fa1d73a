/*
 * Stand-in for the Vungle SDK (an ad service): what a video ad tells its listeners.
 */
package com.vungle.publisher;

public interface EventListener {

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdStart();

    void onAdEnd();

    void onCachedAdAvailable();

    void onAdUnavailable(String reason);
}
