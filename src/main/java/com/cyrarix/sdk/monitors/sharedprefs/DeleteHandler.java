/*
 * Removes one key from a named preference file. It opens the file through the monitor's context,
 * answers with an error when the key is absent, and otherwise removes the key and replies with the
 * file name and key.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteRequest;

class DeleteHandler implements AnsRequestHandler {
    final SharedPreferencesMonitor monitor;

    DeleteHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    public void handleDelete(int id, PreferenceDeleteRequest request,
                             AnsRequestResponder<PreferenceDeleteRequest.DeleteResponse> responder) {
        // getSharedPreferences with an unknown name gives an empty store instead of failing. A
        // missing file therefore surfaces as the missing-key error below.
        SharedPreferences preferences = monitor.getContext().getSharedPreferences(request.fileName, Context.MODE_PRIVATE);
        if (!preferences.contains(request.preferenceKey)) {
            responder.error("No preference with given key");
        } else {
            // apply() updates memory at once and writes the file later, so this reply can go out
            // before the disk write finishes.
            preferences.edit().remove(request.preferenceKey).apply();
            responder.respond(new PreferenceDeleteRequest.DeleteResponse(request.fileName, request.preferenceKey));
        }
    }

    @Override
    public void handle(int id, Object data, AnsRequestResponder responder) {
        // A payload of any other type throws ClassCastException at this cast.
        handleDelete(id, (PreferenceDeleteRequest) data, responder);
    }
}
