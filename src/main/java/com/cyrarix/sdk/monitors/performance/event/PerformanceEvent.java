package com.cyrarix.sdk.monitors.performance.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.model.CPUData;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;
import com.cyrarix.sdk.monitors.performance.model.NetworkData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One sample of every performance source; disk data is keyed by device name.
 */
@Event("data")
public final class PerformanceEvent {

    @JsonProperty("battery")
    public final BatteryData battery;

    @JsonProperty("cpu")
    public final CPUData cpu;

    @JsonProperty("disk")
    public final Map<String, DiskIOData> disk;

    @JsonProperty("memory")
    public final MemoryInfo memory;

    @JsonProperty("network")
    public final NetworkData network;

    @JsonProperty("fps")
    public final Float fps;

    public PerformanceEvent(BatteryData battery, CPUData cpu, Map<String, DiskIOData> disk, MemoryInfo memory,
                            NetworkData network, Float fps) {
        this.battery = battery;
        this.cpu = cpu;
        this.disk = disk;
        this.memory = memory;
        this.network = network;
        this.fps = fps;
    }
}
