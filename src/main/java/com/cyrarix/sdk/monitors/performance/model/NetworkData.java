package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app's traffic: bytes per second since the previous sample, and bytes in total. The defaults
 * (all 0) mean no reading was taken.
 */
public class NetworkData {

    @JsonProperty("txRate")
    private long txRate;

    @JsonProperty("rxRate")
    private long rxRate;

    @JsonProperty("txTotal")
    private long txTotal;

    @JsonProperty("rxTotal")
    private long rxTotal;

    public NetworkData() {
    }

    public NetworkData(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }
}
