/*
 * Holds location-tracker settings: a minimum distance (default 0) and an interval (default 1000).
 * Instances are created only through builder(). Its build() returns the object the builder
 * created, and no setters exist, so the values stay at their defaults.
 */
package com.cyrarix.sdk.monitors.location.tracker;

public class TrackerSettings {

    public static TrackerSettingsBuilder builder() {
        return new TrackerSettingsBuilder();
    }

    public static class TrackerSettingsBuilder {

        private TrackerSettings settings;

        private TrackerSettingsBuilder() {
            settings = new TrackerSettings();
        }

        public TrackerSettings build() {
            return settings;
        }
    }

    private float minDistance;
    private long interval = 1000;

    private TrackerSettings() {
    }

    public float getMinDistance() {
        return minDistance;
    }

    public long getInterval() {
        return interval;
    }
}
