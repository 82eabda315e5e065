package com.cyrarix.sdk.core.protocol;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the event batches of a session: 1, 2, 3, ... until reset.
 */
public final class SequenceIdGenerator {
    private final AtomicInteger lastId = new AtomicInteger();

    public int nextSequenceId() {
        return lastId.incrementAndGet();
    }

    public void reset() {
        lastId.set(0);
    }
}
