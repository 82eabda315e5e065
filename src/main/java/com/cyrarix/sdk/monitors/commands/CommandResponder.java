/*
 * Typed wrapper over the router responder that ExecuteCommandHandler creates for each request. It
 * wraps command values in ExecuteCommandRequest.Response and passes errors straight through.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;

public class CommandResponder<T> {

    private final AnsRequestResponder<ExecuteCommandRequest.Response> responder;

    CommandResponder(AnsRequestResponder<ExecuteCommandRequest.Response> responder) {
        this.responder = responder;
    }


    public void respondEmpty() {
        // Sends a response whose value is null.
        responder.respond(new ExecuteCommandRequest.Response(null));
    }

    public void respond(T value) {
        responder.respond(new ExecuteCommandRequest.Response(value));
    }

    public void respondError(String errorText) {
        responder.error(errorText);
    }

    public void respondError(Throwable error) {
        responder.error(error);
    }

}
