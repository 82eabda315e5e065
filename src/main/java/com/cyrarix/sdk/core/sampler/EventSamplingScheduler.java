package com.cyrarix.sdk.core.sampler;

import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs each scheduled sampler at its interval on one thread and sends what it returns as an event
 * of the monitor. One sampler is kept per event class.
 */
public final class EventSamplingScheduler implements SamplingScheduler {
    private final EventSender eventSender;
    private final Map<Class, SamplingTask> tasks = new HashMap<>();
    private final Map<Class, ScheduledFuture> futures = new HashMap<>();
    private ScheduledExecutorService executor;

    public EventSamplingScheduler(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public synchronized <T> void schedule(String monitorId, Class<T> eventClass, Sampler<T> sampler,
                                          long interval, int... customBufferIds) {
        EventSender.checkEventClass(eventClass);
        stopSampling(eventClass);
        tasks.put(eventClass, new SamplingTask(eventSender, monitorId, sampler, interval, customBufferIds));
    }

    /**
     * Starts every scheduled sampler that is not running yet.
     */
    @Override
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("cyrarix.sampler"));
        }
        for (Map.Entry<Class, SamplingTask> entry : tasks.entrySet()) {
            if (!futures.containsKey(entry.getKey())) {
                SamplingTask task = entry.getValue();
                futures.put(entry.getKey(),
                        executor.scheduleAtFixedRate(task, task.interval, task.interval, TimeUnit.MILLISECONDS));
            }
        }
    }

    @Override
    public synchronized <T> void stopSampling(Class<T> eventClass) {
        tasks.remove(eventClass);
        ScheduledFuture future = futures.remove(eventClass);
        if (future != null) {
            future.cancel(false);
        }
    }

    static final class SamplingTask implements Runnable {
        final EventSender eventSender;
        final String monitorId;
        final Sampler sampler;
        final long interval;
        final int[] customBufferIds;

        SamplingTask(EventSender eventSender, String monitorId, Sampler sampler, long interval,
                     int[] customBufferIds) {
            this.eventSender = eventSender;
            this.monitorId = monitorId;
            this.sampler = sampler;
            this.interval = interval;
            this.customBufferIds = customBufferIds;
        }

        @Override
        public void run() {
            // A failing sample is logged and the next one still runs.
            try {
                Object event = sampler.doSampling();
                if (event != null) {
                    eventSender.send(monitorId, event, customBufferIds);
                }
            } catch (Throwable t) {
                CyrarixLogger.e(t);
            }
        }
    }
}
