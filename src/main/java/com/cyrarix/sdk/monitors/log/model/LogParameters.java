package com.cyrarix.sdk.monitors.log.model;

/**
 * What a logcat process reads: by default every tag of every process from level V (verbose) on,
 * with no pattern.
 */
public final class LogParameters {
    private Integer pid;
    private String regex;
    private String tag;
    private String level = "V";

    /**
     * Only lines of this process id, or of all processes when null.
     */
    public Integer getPid() {
        return pid;
    }

    /**
     * Only lines matching this pattern, or all lines when null.
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Only lines of this tag, or of all tags when null.
     */
    public String getTag() {
        return tag;
    }

    /**
     * The lowest logcat priority letter read: V, D, I, W, E, F or S.
     */
    public String getLevel() {
        return level;
    }
}
