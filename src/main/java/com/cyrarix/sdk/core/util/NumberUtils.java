package com.cyrarix.sdk.core.util;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * For example, 30 of 120 gives 25.
     */
    public static float percentage(int value, int total) {
        return MathUtils.normalize(value * 100f / total);
    }
}
