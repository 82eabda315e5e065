/*
 * Handles a set-value request by writing the given value with the monitor's PreferenceWriter. It
 * echoes the file name, key and value back, or replies with an error when the writer rejects the
 * type.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceSetValueRequest;

class SetValueHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    SetValueHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleSetValue(int id, PreferenceSetValueRequest request,
                               AnsRequestResponder<PreferenceSetValueRequest.SetValueResponse> responder) {
        try {
            monitor.writer.writePreference(request.fileName, request.key, request.value);
            // The reply echoes the requested value, not a re-read from the file. A Double sent as
            // FLOAT therefore comes back without its float narrowing.
            responder.respond(new PreferenceSetValueRequest.SetValueResponse(request.fileName, request.key, request.value));
        } catch (PreferenceTypeMismatchException e) {
            // Only PreferenceTypeMismatchException is caught here. A ClassCastException from a
            // type and data mismatch leaves this method.
            responder.error(e);
        }
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        handleSetValue(id, (PreferenceSetValueRequest) data, responder);
    }
}
