/*
 * Buffers events in memory and periodically hands the whole batch to a Consumer. addEvent does not
 * touch the list itself; it submits an AddEventTask to the executor. startPeriodicFlush schedules
 * a FlushTask on the same executor, so both adds and flushes run as tasks there. The consumer
 * receives the live list, which is cleared as soon as the call returns.
 */
package com.cyrarix.sdk.core.queue.memory;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.msgpack.core.Preconditions;

public final class EventsQueue {

    public interface Consumer {

        void consumeEventsFromInMemoryQueue(List<Message.Event> events);
    }

    private final Consumer consumer;
    final List<Message.Event> events;
    private final ScheduledExecutorService executor;
    private ScheduledFuture flushFuture;

    public EventsQueue(ScheduledExecutorService executor, Consumer consumer) {
        Preconditions.checkNotNull(consumer, "consumer must not be null");
        this.executor = executor;
        this.consumer = consumer;
        this.events = new ArrayList<>();
    }

    /**
     * Passes the list itself, not a copy, so the consumer must finish with it before returning,
     * because it is cleared right afterwards.
     */
    final void flush() {
        if (!isEmpty()) {
            this.consumer.consumeEventsFromInMemoryQueue(this.events);
            this.events.clear();
        }
    }

    public synchronized void stop() {
        CyrarixLogger.d("Stop in-memory queue");
        if (flushFuture != null) {
            flushFuture.cancel(false);
            flushFuture = null;
        }
    }

    public synchronized void addEvent(Message.Event event) {
        Preconditions.checkNotNull(event, "event must not be null");
        this.executor.execute(new AddEventTask(this, event));
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    /**
     * Calls stop first, so a repeated start replaces the previous schedule instead of adding a
     * second one; the first flush runs immediately with delay 0.
     */
    public synchronized void startPeriodicFlush(long flushInterval) {
        CyrarixLogger.d("Start in-memory queue with interval=%d", flushInterval);
        Preconditions.checkArgument(flushInterval > 0, "flushInterval must be more than 0");

        stop();
        this.flushFuture = this.executor.scheduleAtFixedRate(new FlushTask(this),
                0, flushInterval, TimeUnit.MILLISECONDS);
    }

    public void clear() {
        if (!isEmpty()) {
            events.clear();
        }
    }

}
