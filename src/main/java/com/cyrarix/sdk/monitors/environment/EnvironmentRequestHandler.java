package com.cyrarix.sdk.monitors.environment;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

/**
 * Answers every request with a freshly built response; the request itself carries nothing.
 */
public abstract class EnvironmentRequestHandler<T, R> implements AnsRequestHandler<T, R> {

    public abstract R createResponse();

    @Override
    public void handle(int channelId, T request, AnsRequestResponder<R> responder) {
        responder.respond(createResponse());
    }
}
