/*
 * Runnable scheduled by startPeriodicFlush that flushes its EventsQueue each time it fires.
 */
package com.cyrarix.sdk.core.queue.memory;

class FlushTask implements Runnable {

    final EventsQueue queue;

    FlushTask(EventsQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        this.queue.flush();
    }

}
