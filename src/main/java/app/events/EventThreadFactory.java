/*
 * Creates the worker thread for EventThread's executor, naming it and storing it in
 * EventThread.current, which isEventThread compares against.
 */
package app.events;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the EventThread
 */
final class EventThreadFactory implements ThreadFactory {
    @Override public Thread newThread(Runnable r) {
        EventThread.current = new EventThread(r);
        EventThread.current.setName("EventThread");
        // The new thread is a daemon only if the thread that triggered its creation is one.
        EventThread.current.setDaemon(Thread.currentThread().isDaemon());
        return EventThread.current;
    }
}
