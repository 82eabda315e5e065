/*
 * Streams battery changes to a listener. Once registered through the base class, each
 * ACTION_BATTERY_CHANGED broadcast is parsed by the shared BatteryReader and the resulting
 * BatteryData goes straight to the listener, with no filtering of repeated values.
 */
package com.cyrarix.sdk.monitors.performance.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.BaseUpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

public class BatteryUpdatesReceiver extends BaseUpdatesReceiver<BatteryData> {
    private final BatteryReader reader;

    public BatteryUpdatesReceiver(Context context, UpdatesReceiverListener<BatteryData> listener, BatteryReader reader) {
        super(context, listener);
        this.reader = reader;
    }

    @Override
    protected void onIntent(Intent intent) {
        // Parsing is the same as in a one-off BatteryReader.readBattery, so both paths map level
        // and state identically.
        BatteryData data = reader.parseBattery(intent);
        listener.onEvent(data);
    }

    @Override
    protected IntentFilter createFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }
}
