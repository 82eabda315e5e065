package com.cyrarix.sdk.monitors.http;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.http.event.HttpRequestEvent;
import com.cyrarix.sdk.monitors.http.event.HttpResponseEvent;
import com.cyrarix.sdk.monitors.http.filter.HTTPFilter;
import com.cyrarix.sdk.monitors.http.filter.MediaBodyStripFilter;
import com.cyrarix.sdk.monitors.http.filter.PassThroughFilter;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes HTTP traffic reported through HttpMonitorObserver and filters it. Each item is either sent
 * as an event or has its body parked in the cache for later GetBodyRequest lookups.
 */
public final class HttpMonitor extends Monitor {

    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Uids of requests the filters dropped, so their responses are discarded as well. Each uid is
     * removed when its response arrives.
     */
    private final Set<String> ignoredUids = new ConcurrentSkipListSet<>();
    private final MediaBodyStripFilter requestFilter = new MediaBodyStripFilter();
    private final HTTPFilter filter;
    private HttpHandler handler = new MonitorHandler(this);
    private Predicate bodyPredicate;

    public HttpMonitor() {
        this(new PassThroughFilter());
    }

    /**
     * bodyPredicate has to exist before startObserving, because handleRequest uses it on the first
     * captured request. The size limit is read here, so later changes to PredicateFactory do not
     * affect this monitor.
     */
    @Override protected void initialize(Context context, RequestRouter requestRouter, EventSender eventSender,
            SamplingScheduler samplingScheduler, Cache cache) {
        bodyPredicate = PredicateFactory.createPredicate();
        super.initialize(context, requestRouter, eventSender, samplingScheduler, cache);
        startObserving();
    }

    @Override protected void setup() {
        on(GetBodyRequest.class, new GetBodyRequestHandler(this));
    }

    /**
     * Registers only when not already started, so a start after initialize does not add the
     * handler a second time.
     */
    @Override protected void start() {
        super.start();
        synchronized (started) {
            if (!started.get()) {
                startObserving();
            }
        }
    }

    /**
     * Unregisters the handler first, then clears cached bodies. Cache errors go to sendError.
     */
    @Override public void stop() {
        synchronized (started) {
            stopObserving();
        }
        getCache()
                .clear(new ClearCallback(this));
    }

    public HttpMonitor(HTTPFilter filter) {
        this.filter = filter;
    }

    private void stopObserving() {
        HttpMonitorObserver.removeHandler(handler);
        started.set(false);
    }

    /**
     * Request and response bodies of one uid get separate keys: uid "a1" gives "request_a1" and
     * "response_a1".
     */
    static String buildCacheKey(String uid, boolean request) {
        return request ? "request_" + uid : "response_" + uid;
    }

    private void startObserving() {
        HttpMonitorObserver.addHandler(handler);
        started.set(true);
    }

    /**
     * The custom filter runs first, then the media-body filter, and a null result drops the
     * request. A body the predicate accepts is cached, and the event is sent only after the save
     * succeeds.
     */
    void handleRequest(String key, HttpRequest httpRequest) {
        HttpRequest filteredRequest = requestFilter.filter(filter.filter(httpRequest));
        if (filteredRequest != null) {
            byte[] body = filteredRequest.getBody();
            if (bodyPredicate.test(body)) {
                getCache().save(requestCacheKey(filteredRequest), body,
                        new RequestBodyCallback(this, filteredRequest));
            } else {
                sendEvent(new HttpRequestEvent(filteredRequest, false));
            }
        } else {
            ignoredUids.add(httpRequest.getUid());
        }
    }

    /**
     * A response to a dropped request is discarded once and its uid forgotten. The cache key uses
     * the response's request uid, while the event carries the tracker key.
     */
    void handleResponse(String key, HttpResponse response) {
        if (ignoredUids.contains(response.getRequestUid())) {
            ignoredUids.remove(response.getRequestUid());
            return;
        }
        response = requestFilter.filter(filter.filter(response));
        if (response != null) {
            byte[] body = response.getBody();

            if (bodyPredicate.test(body)) {
                getCache().save(responseCacheKey(response), body,
                        new ResponseBodyCallback(this, response, key));
            } else {
                sendEvent(new HttpResponseEvent(key, response, false));
            }
        }
    }

    private static String requestCacheKey(HttpRequest httpRequest) {
        return HttpMonitor.buildCacheKey(httpRequest.getUid(), true);
    }

    private static String responseCacheKey(HttpResponse response) {
        return HttpMonitor.buildCacheKey(response.getRequestUid(), false);
    }

    @Override public String getId() {
        return "http";
    }

    /**
     * Decides whether a body is cached instead of being sent inline with the event.
     */
    public interface Predicate {
        boolean test(byte[] body);
    }
}
