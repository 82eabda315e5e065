package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

class GetBodyRequestHandler implements AnsRequestHandler {

    final HttpMonitor monitor;

    GetBodyRequestHandler(HttpMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Only the exact type "request" reads the request body. Any other value, including null, reads
     * the response body.
     */
    public void handleGetBody(int channelId, GetBodyRequest message, AnsRequestResponder<GetBodyRequest.Body> responder) {
        monitor.getCache().get(
                HttpMonitor.buildCacheKey(
                        message.requestUid,
                        "request".equals(message.type)),
                new BodyCallback(this, responder));
    }

    /**
     * Casts without a check, so a message of another type throws ClassCastException.
     */
    @Override
    public void handle(int channelId, Object message, AnsRequestResponder responder) {
        handleGetBody(channelId, (GetBodyRequest) message, responder);
    }
}
