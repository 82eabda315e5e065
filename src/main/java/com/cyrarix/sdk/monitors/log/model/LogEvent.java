package com.cyrarix.sdk.monitors.log.model;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One log line: when, how important, from where, which process and tag, and its text.
 */
@Event("log")
public final class LogEvent {

    @JsonProperty("timestamp")
    public final long timestamp;

    @JsonProperty("level")
    public final LogLevel level;

    @JsonProperty("source")
    public final SourceType source;

    @JsonProperty("timeZone")
    public final String timeZone;

    @JsonProperty("pid")
    public final Integer pid;

    @JsonProperty("tag")
    public final String tag;

    @JsonProperty("message")
    public final String message;

    public LogEvent(long timestamp, LogLevel level, SourceType source, String timeZone, Integer pid, String tag,
                    String message) {
        this.timestamp = timestamp;
        this.level = level;
        this.source = source;
        this.timeZone = timeZone;
        this.pid = pid;
        this.tag = tag;
        this.message = message;
    }
}
