package com.cyrarix.sdk.monitors.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static hub between instrumented HTTP code and the monitors. Trackers made here forward to every
 * registered handler.
 */
public final class HttpMonitorObserver {

    private static final HandlerList handlers = new HandlerList();
    private static final UidFactory uidFactory = new RandomUidFactory();
    /**
     * A plain HashMap in which only creation is synchronized. Nothing in this class removes
     * entries.
     */
    private static final Map<String, HttpTracker> trackers = new HashMap<>();

    private HttpMonitorObserver() {
    }

    static void addHandler(HttpHandler handler) {
        handlers.addHandler(handler);
    }

    static void removeHandler(HttpHandler handler) {
        handlers.removeHandler(handler);
    }

    public static String generateRequestUid() {
        return uidFactory.nextUid();
    }

    /**
     * Returns the tracker for a key and creates it on first use. All trackers share one
     * HandlerList, so handlers added later still get their calls.
     */
    public static HttpTracker getTracker(String trackerKey) {
        final HttpTracker tracker;
        if (!trackers.containsKey(trackerKey)) {
            synchronized (HttpMonitorObserver.class) {
                tracker = HttpTracker.create(trackerKey);
                tracker.setHandler(handlers);
                trackers.put(trackerKey, tracker);
            }
        } else {
            tracker = trackers.get(trackerKey);
        }
        return tracker;
    }

    /**
     * Fans each call out to every handler. The copy-on-write list lets handlers be added or
     * removed during a dispatch loop.
     */
    private static final class HandlerList implements HttpHandler {

        private final List<HttpHandler> handlers = new CopyOnWriteArrayList<>();

        HandlerList() {
        }

        public void addHandler(HttpHandler handler) {
            handlers.add(handler);
        }

        public void removeHandler(HttpHandler handler) {
            handlers.remove(handler);
        }

        @Override
        public void request(String key, HttpRequest message) {
            for (HttpHandler handler : handlers) {
                handler.request(key, message);
            }
        }

        @Override
        public void response(String key, HttpResponse message) {
            for (HttpHandler handler : handlers) {
                handler.response(key, message);
            }
        }
    }
}
