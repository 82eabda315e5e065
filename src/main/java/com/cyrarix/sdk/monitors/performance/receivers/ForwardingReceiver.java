/*
 * Bridges the platform BroadcastReceiver callback to BaseUpdatesReceiver.onIntent, passing each
 * received Intent on unchanged and ignoring the delivering Context.
 */
package com.cyrarix.sdk.monitors.performance.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForwardingReceiver extends BroadcastReceiver {
    final BaseUpdatesReceiver owner;

    ForwardingReceiver(BaseUpdatesReceiver owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onIntent(intent);
    }
}
