/*
 * Acts as the granted action from PermissionRequestHandler. When run, it calls the handler's
 * execute on the stored request, sends the result back, and turns any failure into an error reply.
 */
package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

class ResponseTask implements Runnable {
    final PermissionRequestHandler handler;
    final AnsRequestResponder responder;
    final Object request;

    ResponseTask(PermissionRequestHandler handler, AnsRequestResponder responder, Object request) {
        this.handler = handler;
        this.responder = responder;
        this.request = request;
    }

    @Override
    public void run() {

        try {
            Object response = handler.execute(request);
            responder.respond(response);
        } catch (Throwable e) {
            String message = e.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            responder.error(message);
        }
    }
}
