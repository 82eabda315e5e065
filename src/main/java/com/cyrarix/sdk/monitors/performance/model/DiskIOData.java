package com.cyrarix.sdk.monitors.performance.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Read and write throughput of one disk, in bytes per second.
 */
public class DiskIOData {

    @JsonProperty("read")
    private final long read;

    @JsonProperty("write")
    private final long write;

    public DiskIOData(long read, long write) {
        this.read = read;
        this.write = write;
    }
}
