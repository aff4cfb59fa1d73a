/*
 * Stand-in for the Flurry ads SDK (an ad service): the kind of ad asked about in shouldDisplayAd.
 */
package com.flurry.android;

public enum FlurryAdType {
    WEB_BANNER
}
