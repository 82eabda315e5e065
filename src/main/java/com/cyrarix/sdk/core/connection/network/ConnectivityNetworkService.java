/*
 * Reports network state by registering a broadcast receiver for connectivity changes as soon as it
 * is built. isConnected asks the ConnectivityManager directly. The receiver pushes each
 * connectivity broadcast to the one subscribed listener as onConnected or onDisconnected.
 */
package com.cyrarix.sdk.core.connection.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityNetworkService implements NetworkService {
    private final ConnectivityReceiver receiver;

    public ConnectivityNetworkService(Context context) {
        receiver = new ConnectivityReceiver(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public boolean isConnected() {
        return receiver.isConnected();
    }

    @Override
    public void subscribe(NetworkConnectionListener listener) {
        // Replaces any earlier listener; only one is held at a time.
        receiver.setListener(listener);
    }

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        private final ConnectivityManager connectivityManager;
        private NetworkConnectionListener listener;

        ConnectivityReceiver(Context context) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        void setListener(NetworkConnectionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before subscribe are dropped.
            if (listener == null) {
                return;
            }
            if (isConnected()) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }

        boolean isConnected() {
            boolean isActiveNetworkConnected = false;
            // Without a ConnectivityManager, or with no active network, the answer is false.
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // A network that is still connecting already counts as connected.
                isActiveNetworkConnected = info != null && info.isConnectedOrConnecting();
            }
            return isActiveNetworkConnected;
        }
    }
}
