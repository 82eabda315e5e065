/*
 * Replies to a list-files request with every preference file the monitor's source provides, each
 * mapped through PreferenceMapper. The request's contents are not read.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetFilesRequest;

import java.util.List;

class GetFilesHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    GetFilesHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleGetFiles(int id, PreferenceGetFilesRequest request,
                               AnsRequestResponder<PreferenceGetFilesRequest.GetFilesResponse> responder) {
        // The source's name cache decides which files appear. A file created after the cache was
        // built is listed only once the folder observer has reported it.
        List<PreferenceFile> files = PreferenceMapper.buildFiles(monitor.source.provideApplicationSharedPreferences());
        responder.respond(new PreferenceGetFilesRequest.GetFilesResponse(files));
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // A payload of any other type throws ClassCastException at this cast.
        handleGetFiles(id, (PreferenceGetFilesRequest) data, responder);
    }
}
