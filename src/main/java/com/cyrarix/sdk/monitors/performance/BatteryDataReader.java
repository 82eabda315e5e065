/*
 * Keeps the latest battery state in an atomic reference. start() seeds it with a direct read and
 * registers a receiver whose listener overwrites it on each update, and read() returns that cached
 * value. stop() unregisters the receiver, and takeDefault() reads the source directly without
 * touching the cache.
 */
package com.cyrarix.sdk.monitors.performance;

import android.content.Context;

import com.cyrarix.sdk.monitors.performance.battery.BatteryReader;
import com.cyrarix.sdk.monitors.performance.battery.BatteryUpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.BaseUpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

import java.util.concurrent.atomic.AtomicReference;

public class BatteryDataReader implements DataReader<BatteryData> {

    final AtomicReference<BatteryData> batteryData = new AtomicReference<>();
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is handed to the receiver.
     */
    private final UpdatesReceiverListener listener = new BatteryUpdateListener(this);
    private final BatteryReader batterySource;
    private final BaseUpdatesReceiver<BatteryData> batteryReceiver;

    public BatteryDataReader(Context context) {
        batterySource = new BatteryReader(context);
        batteryReceiver = new BatteryUpdatesReceiver(context, listener, batterySource);
    }

    public void stop() {
        batteryReceiver.unregister();
    }

    public void start() {
        batteryData.set(batterySource.readBattery());
        batteryReceiver.register();
    }

    @Override
    public BatteryData read() {
        // Returns null until start() has seeded the reference.
        return batteryData.get();
    }

    @Override
    public BatteryData takeDefault() {
        return batterySource.readBattery();
    }
}
