package com.cyrarix.sdk.monitors.http;

final class SizePredicate implements HttpMonitor.Predicate {

    final int minSize;

    SizePredicate(int minSize) {
        this.minSize = minSize;
    }

    /**
     * A null body never qualifies. A body of exactly minSize bytes does.
     */
    @Override public boolean test(byte[] body) {
        return body != null && body.length >= minSize;
    }
}
