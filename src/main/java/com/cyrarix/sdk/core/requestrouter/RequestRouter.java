package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.message.Message;

public interface RequestRouter {
    void routeRequest(Message.Request request);

    <T> void subscribe(Class<T> requestClass, RequestHandler<T> handler);

    <T, R> void subscribe(Class<T> requestClass, AnsRequestHandler<T, R> handler);
}
