package com.cyrarix.sdk.core.util;

import java.util.concurrent.ThreadFactory;

/**
 * Gives every thread the same name, which CoreStateMachine uses to know its coordinator thread.
 * The threads are daemons, so they never keep the app's process alive.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
