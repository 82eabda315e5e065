/*
 * Turns the battery broadcast into a BatteryData. readBattery registers a null receiver for
 * ACTION_BATTERY_CHANGED, which returns the last sticky battery intent without subscribing, and
 * passes it to parseBattery. BatteryUpdatesReceiver reuses parseBattery for live broadcasts.
 */
package com.cyrarix.sdk.monitors.performance.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cyrarix.sdk.core.util.NumberUtils;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;

public class BatteryReader {
    private final Context context;

    public BatteryReader(Context context) {
        this.context = context;
    }

    public BatteryData readBattery() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver nothing is registered, so there is nothing to unregister later. A
        // null result, meaning no sticky intent yet, gives a default BatteryData with level -1 and
        // state UNKNOWN.
        Intent batteryIntent = context.registerReceiver(null, batteryFilter);

        return (batteryIntent != null) ? parseBattery(batteryIntent) : new BatteryData();
    }

    public BatteryData parseBattery(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // -1 marks an unknown level and is kept when EXTRA_LEVEL is missing; otherwise level and
        // scale go to NumberUtils.percentage.
        float levelPercentage = -1;
        if (level != -1) {
            levelPercentage = NumberUtils.percentage(level, scale);
        }

        BatteryData.State state;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                state = BatteryData.State.CHARGING;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                state = BatteryData.State.FULL;
                break;
            // Discharging, not-charging and a missing status all land here, so this method never
            // produces UNPLUGGED.
            default:
                state = BatteryData.State.UNKNOWN;
        }

        return new BatteryData(levelPercentage, state);
    }
}
