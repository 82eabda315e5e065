package com.cyrarix.sdk.core.requestrouter;

public interface AnsRequestHandler<T, R> {
    void handle(int channelId, T request, AnsRequestResponder<R> responder);
}
