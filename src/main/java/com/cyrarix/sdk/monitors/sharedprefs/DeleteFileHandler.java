/*
 * Handles a delete-file request by asking the monitor's source to remove the named preference
 * file. It replies with the file name on success and with an error otherwise.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteFileRequest;

class DeleteFileHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    DeleteFileHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleDeleteFile(
            int id,
            PreferenceDeleteFileRequest request,
            AnsRequestResponder<PreferenceDeleteFileRequest.DeleteFileResponse> responder
    ) {
        // Any false result from the source becomes "File not found". With the default source, that
        // includes a name refused for containing a path separator.
        if (monitor.source.deleteSharedPreferences(request.fileName)) {
            responder.respond(new PreferenceDeleteFileRequest.DeleteFileResponse(request.fileName));
        } else {
            responder.error("File not found");
        }

    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // A payload of any other type throws ClassCastException at this cast.
        handleDeleteFile(id, (PreferenceDeleteFileRequest) data, responder);
    }
}
