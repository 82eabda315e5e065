/*
 * Bridges receiver events to a BatteryDataReader by writing each received BatteryData straight
 * into the reader's shared atomic reference.
 */
package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

class BatteryUpdateListener implements UpdatesReceiverListener {

    final BatteryDataReader batteryReader;

    BatteryUpdateListener(BatteryDataReader batteryReader) {
        this.batteryReader = batteryReader;
    }

    public void updateBattery(BatteryData updatedData) {
        batteryReader.batteryData.set(updatedData);
    }

    @Override
    public void onEvent(Object o) {
        // An event object that is not a BatteryData makes this cast throw ClassCastException.
        updateBattery((BatteryData) o);
    }
}
