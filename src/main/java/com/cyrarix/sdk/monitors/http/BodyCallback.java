package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheException;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

/**
 * Answers a GetBodyRequest from a cache lookup. Success returns the cached bytes, and a cache
 * exception becomes an error reply.
 */
class BodyCallback implements Cache.Callback<byte[]> {

    final GetBodyRequestHandler handler;
    final AnsRequestResponder responder;

    BodyCallback(GetBodyRequestHandler handler, AnsRequestResponder responder) {
        this.handler = handler;
        this.responder = responder;
    }

    public void respondBody(byte[] bytes) {
        responder.respond(new GetBodyRequest.Body(bytes));
    }

    @Override
    public void onError(CacheException exception) {
        responder.error(exception);
    }

    @Override
    public void onSuccess(byte[] value) {
        respondBody(value);
    }
}
