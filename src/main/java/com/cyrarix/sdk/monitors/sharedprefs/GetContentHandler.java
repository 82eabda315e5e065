/*
 * Returns the content of one preference file. It maps every file from the monitor's source through
 * PreferenceMapper and replies with the first whose name matches, or with an error naming the file
 * when none does.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetContentRequest;

import java.util.List;
import java.util.Locale;

class GetContentHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    GetContentHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleGetContent(int id, PreferenceGetContentRequest request, AnsRequestResponder<PreferenceFile> responder) {
        // The whole list of files is built and then scanned in order. The match is exact, so
        // "Prefs" does not find "prefs".
        List<PreferenceFile> files = PreferenceMapper.buildFiles(monitor.source.provideApplicationSharedPreferences());
        for (PreferenceFile file : files) {
            if (file.name.equals(request.fileName)) {
                responder.respond(file);
                // The return stops the loop after the first match, so only one reply is sent.
                return;
            }
        }
        // Locale.US keeps the message format independent of the device locale.
        responder.error(String.format(Locale.US, "Shared preferences with name %s was not found", request.fileName));
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // A payload of any other type throws ClassCastException at this cast.
        handleGetContent(id, (PreferenceGetContentRequest) data, responder);
    }
}
