/*
 * Stand-in for Google Play services (a sign-in service not on Maven Central): the client. connect()
 * returns at once and signs the player in later, on the main looper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        /**
         * The context, APIs and scopes are all ignored in this stub, unlike the library's builder,
         * which uses them to choose the services the client connects to.
         */
        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    public void registerConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
        callbacks.add(connectionCallbacks);
    }

    /** The stand-in's sign-in always succeeds, so it has no failure to report. */
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = true;
            Log.i("GoogleApiClient", "player signed in");
            for (ConnectionCallbacks connectionCallbacks : callbacks) {
                connectionCallbacks.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** Also cancels a connection still being made. */
    public void disconnect() {
        connecting = false;
        connected = false;
        Log.i("GoogleApiClient", "player signed out");
    }
}
