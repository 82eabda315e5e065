package com.cyrarix.sdk.core.util;

import android.net.TrafficStats;

import java.util.concurrent.ThreadFactory;

/**
 * Tags the network traffic of each thread with the given tag, so the library's sockets are told
 * apart from the app's.
 */
public final class TaggedThreadFactory implements ThreadFactory {
    private final ThreadFactory origin;
    private final int tag;

    public TaggedThreadFactory(ThreadFactory origin, int tag) {
        this.origin = origin;
        this.tag = tag;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return origin.newThread(new TaggedRunnable(runnable, tag));
    }

    static final class TaggedRunnable implements Runnable {
        final Runnable origin;
        final int tag;

        TaggedRunnable(Runnable origin, int tag) {
            this.origin = origin;
            this.tag = tag;
        }

        @Override
        public void run() {
            TrafficStats.setThreadStatsTag(tag);
            origin.run();
        }
    }
}
