/*
 * Base class for request handlers whose work needs a runtime permission. handle wraps the
 * subclass's execute in a ResponseTask and the missing-permission error in a
 * MissingPermissionTask. The gate then runs one of the two once the permission state is known.
 */
package com.cyrarix.sdk.monitors.common.permission;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;

import java.io.IOException;

public abstract class PermissionRequestHandler<T, R> implements AnsRequestHandler<T, R> {
    private SinglePermissionGate permissionGate;

    public PermissionRequestHandler(SinglePermissionGate permissionGate) {
        this.permissionGate = permissionGate;
    }

    /**
     * Called through ResponseTask only on the granted path; anything it throws is turned into an
     * error reply.
     */
    protected abstract R execute(T request) throws IOException;

    @Override
    public void handle(int clientId, T request, AnsRequestResponder<R> responder) {
        Runnable grantedAction = new ResponseTask(this, responder, request);
        Runnable deniedAction = new MissingPermissionTask(this, responder);
        permissionGate.runIfGranted(grantedAction, deniedAction);
    }
}
