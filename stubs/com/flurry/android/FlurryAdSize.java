/*
 * Stand-in for the Flurry ads SDK (an ad service): where an ad space shows.
 */
package com.flurry.android;

public enum FlurryAdSize {
    BANNER_TOP
}
