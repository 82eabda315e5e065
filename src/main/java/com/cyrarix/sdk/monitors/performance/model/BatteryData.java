/*
 * Holds one battery snapshot: a level, where -1 means unknown, and a State that defaults to
 * UNKNOWN. equals and hashCode compare both fields so snapshots can be checked for change, and
 * State prints as its lowercase name.
 */
package com.cyrarix.sdk.monitors.performance.model;

import java.util.Locale;

public class BatteryData {
    private float level = -1;
    private State state = State.UNKNOWN;

    public BatteryData() {
    }

    public BatteryData(float level, State state) {
        this.level = level;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BatteryData.class != o.getClass()) {
            return false;
        }

        BatteryData that = (BatteryData) o;

        // Float.compare rather than == makes NaN equal to itself and tells -0.0f apart from +0.0f.
        if (Float.compare(that.level, level) != 0) {
            return false;
        }
        return state != null ? state.equals(that.state) : that.state == null;
    }

    public float getLevel() {
        return level;
    }

    public State getState() {
        return state;
    }

    @Override
    public int hashCode() {
        // Both zeros compare equal to +0.0f here and hash to 0, which still agrees with equals
        // because equal objects have equal level bits.
        int result = (level != +0.0f ? Float.floatToIntBits(level) : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryData{" +
                "level=" + level +
                ", state=" + state.toString() +
                '}';
    }

    public enum State {
        FULL,
        UNKNOWN,
        CHARGING,
        UNPLUGGED;

        @Override
        public String toString() {
            // Locale.US keeps the lowercasing stable in any device locale, so CHARGING prints as
            // "charging".
            return name().toLowerCase(Locale.US);
        }
    }
}
