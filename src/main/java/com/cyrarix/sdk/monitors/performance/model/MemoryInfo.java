package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Device memory in bytes. The defaults (all 0) mean no reading was taken.
 */
public class MemoryInfo {

    @JsonProperty("total")
    private long total;

    @JsonProperty("used")
    private long used;

    @JsonProperty("available")
    private long available;

    @JsonProperty("free")
    private long free;

    @JsonProperty("cached")
    private long cached;

    /**
     * Available memory below which the system counts as low on memory.
     */
    @JsonProperty("threshold")
    private long threshold;

    public MemoryInfo() {
    }

    public MemoryInfo(long total, long used, long available, long free, long cached, long threshold) {
        this.total = total;
        this.used = used;
        this.available = available;
        this.free = free;
        this.cached = cached;
        this.threshold = threshold;
    }
}
