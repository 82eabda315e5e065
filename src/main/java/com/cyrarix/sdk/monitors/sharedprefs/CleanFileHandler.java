/*
 * Handles a clean-file request: it has the monitor empty every key in the named preference file,
 * then replies with that file name. The file itself stays in place.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceCleanFileRequest;

class CleanFileHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    CleanFileHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleCleanFile(int id, PreferenceCleanFileRequest request,
                                AnsRequestResponder<PreferenceCleanFileRequest.CleanFileResponse> responder) {
        monitor.clearPreferences(request.fileName);
        // The reply is sent without waiting for the disk write, because clearPreferences saves
        // with apply().
        responder.respond(new PreferenceCleanFileRequest.CleanFileResponse(request.fileName));
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // The router passes untyped data, so a payload of any other type throws ClassCastException
        // at this cast.
        handleCleanFile(id, (PreferenceCleanFileRequest) data, responder);
    }
}
