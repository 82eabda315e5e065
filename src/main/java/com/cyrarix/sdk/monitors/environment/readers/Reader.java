package com.cyrarix.sdk.monitors.environment.readers;

/**
 * Reads one part of the environment info each time it is asked.
 */
public interface Reader<T> {
    T read();
}
