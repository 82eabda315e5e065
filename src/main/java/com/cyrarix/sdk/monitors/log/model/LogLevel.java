package com.cyrarix.sdk.monitors.log.model;

/**
 * Priority of a log line, from VERBOSE up to ASSERT, as android.util.Log has them.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    ASSERT
}
