package com.cyrarix.sdk.monitors.performance.receivers;

/**
 * Receives each value that an updates receiver turns a broadcast into.
 */
public interface UpdatesReceiverListener<T> {
    void onEvent(T data);
}
