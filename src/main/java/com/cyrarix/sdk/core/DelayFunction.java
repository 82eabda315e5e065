package com.cyrarix.sdk.core;

/**
 * Delay before the next connect attempt: none before the first, then 1 s doubling with each retry
 * up to 30 s.
 */
public final class DelayFunction {
    private static final long BASE_DELAY_MS = 1000;
    private static final long MAX_DELAY_MS = 30000;

    public long calculateDelayMs(int retryCount) {
        if (retryCount <= 0) {
            return 0;
        }
        // Shifts past 15 would exceed the cap anyway.
        return Math.min(BASE_DELAY_MS << Math.min(retryCount - 1, 15), MAX_DELAY_MS);
    }
}
