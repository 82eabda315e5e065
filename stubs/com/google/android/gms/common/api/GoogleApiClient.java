// Stand-in for Google Play services' GoogleApiClient (play-services-base), which binds to the Play
// services app, a host that isn't here: the services it is built with (location) run in this process,
// so connect() succeeds and tells the connection callbacks on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        // Every service runs in this process, so there is nothing to bind for it.
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        // A connection here never fails, so the listener is never called.
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new CopyOnWriteArrayList<>(callbacks);
    }

    public Context getContext() {
        return context;
    }

    public synchronized void connect() {
        if (connected) {
            return;
        }
        connected = true;
        main.post(new Runnable() {
            public void run() {
                for (ConnectionCallbacks callback : callbacks) {
                    if (isConnected()) {
                        callback.onConnected(null);
                    }
                }
            }
        });
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    // connect() completes at once, so the client is never half-way.
    public boolean isConnecting() {
        return false;
    }

    // A listener is held once, however often it is registered.
    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.remove(listener);
    }
}
