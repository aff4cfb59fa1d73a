/*
 * Stand-in for Google Play services (a sign-in service not on Maven Central).
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
