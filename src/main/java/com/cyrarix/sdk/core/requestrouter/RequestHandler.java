package com.cyrarix.sdk.core.requestrouter;

public interface RequestHandler<T> {
    void handle(int channelId, T request, RequestResponder responder);
}
