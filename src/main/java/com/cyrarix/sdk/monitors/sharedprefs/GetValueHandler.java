/*
 * Returns one preference value. It reads the value through the monitor's PreferenceReader and
 * replies with the file name, key and typed value, or with the reader's exception when the key is
 * missing.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetValueRequest;

class GetValueHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    GetValueHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleGetValue(int id, PreferenceGetValueRequest request,
                               AnsRequestResponder<PreferenceGetValueRequest.GetValueResponse> responder) {
        try {
            // monitor.reader is null until the monitor's initialize has run.
            PreferenceValue preference = monitor.reader.readPreference(request.fileName, request.key);
            responder.respond(new PreferenceGetValueRequest.GetValueResponse(request.fileName, request.key, preference));
        } catch (PreferenceNotFoundException e) {
            // The exception's message names the missing key, so the error needs no extra
            // formatting here.
            responder.error(e);
        }
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // A payload of any other type throws ClassCastException at this cast.
        handleGetValue(id, (PreferenceGetValueRequest) data, responder);
    }
}
