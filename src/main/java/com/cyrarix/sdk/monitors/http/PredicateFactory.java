package com.cyrarix.sdk.monitors.http;

public class PredicateFactory {

    private static boolean largeBodyLimit;

    /**
     * Takes effect only for monitors initialized after this call.
     */
    public static void setLargeBodyLimit(boolean largeBodyLimit) {
        PredicateFactory.largeBodyLimit = largeBodyLimit;
    }

    static HttpMonitor.Predicate createPredicate() {
        // Bodies of at least this many bytes are kept in the cache instead of being sent with the event
        int minSize =
                largeBodyLimit ? 10 * (64 * 1024) : 200 * 1024;
        return new SizePredicate(minSize);
    }
}
