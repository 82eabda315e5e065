/*
 * Acts as the denied action that PermissionRequestHandler hands to SinglePermissionGate. When run,
 * it answers the pending request with a fixed missing-permission error instead of a response.
 */
package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

class MissingPermissionTask implements Runnable {
    final PermissionRequestHandler handler;
    final AnsRequestResponder responder;

    MissingPermissionTask(PermissionRequestHandler handler, AnsRequestResponder responder) {
        this.handler = handler;
        this.responder = responder;
    }

    @Override
    public void run() {
        // Every denial sends the same message, whichever permission was refused.
        responder.error("Required permission is missing");
    }
}
