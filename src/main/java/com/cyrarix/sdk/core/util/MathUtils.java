package com.cyrarix.sdk.core.util;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Keeps a percentage within 0..100; NaN and infinities (from a zero total) become 0.
     */
    public static float normalize(float percentage) {
        if (Float.isNaN(percentage) || Float.isInfinite(percentage)) {
            return 0;
        }
        return Math.max(0, Math.min(100, percentage));
    }
}
