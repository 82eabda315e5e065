package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CPU usage in percent, per core and for the app, since the previous sample. The defaults (no
 * cores, 0) mean no reading was taken.
 */
public class CPUData {

    @JsonProperty("coreCount")
    private int coreCount;

    @JsonProperty("coreUsage")
    private float[] coreUsage = new float[0];

    @JsonProperty("appUsage")
    private float appUsage;

    @JsonProperty("temperature")
    private int temperature;

    public CPUData() {
    }

    public CPUData(int coreCount, float[] coreUsage, float appUsage, int temperature) {
        this.coreCount = coreCount;
        this.coreUsage = coreUsage;
        this.appUsage = appUsage;
        this.temperature = temperature;
    }
}
