package com.cyrarix.sdk.monitors.log.model;

/**
 * SYSTEM lines come from logcat; USER lines from the app's calls to Logger.
 */
public enum SourceType {
    SYSTEM,
    USER
}
