/*
 * Wraps a broadcast subscription for subclasses: they supply the IntentFilter and handle each
 * Intent, while this class owns the platform receiver. register creates a ForwardingReceiver that
 * calls back onIntent, and unregister detaches it. Both go through the application context taken
 * in the constructor.
 */
package com.cyrarix.sdk.monitors.performance.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BaseUpdatesReceiver<T> {
    private BroadcastReceiver receiver;
    protected Context context;
    protected UpdatesReceiverListener<T> listener;

    public BaseUpdatesReceiver(Context context, UpdatesReceiverListener<T> listener) {
        if (context == null) {
            throw new IllegalArgumentException("CyraRix: context can't be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("CyraRix: listener can't be null");
        }
        // Registering on the application context keeps the subscription independent of whichever
        // Context the caller passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        // Each call makes a new ForwardingReceiver and overwrites the field, so unregister
        // detaches only the most recent one.
        receiver = new ForwardingReceiver(this);
        context.registerReceiver(receiver, createFilter());
    }

    public void unregister() {
        if (receiver != null) {
            // The field is not cleared afterwards, so a repeated unregister reaches the platform
            // again and its exception is dropped here.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignore) {
            }
        }
    }

    protected abstract IntentFilter createFilter();

    protected abstract void onIntent(Intent intent);
}
