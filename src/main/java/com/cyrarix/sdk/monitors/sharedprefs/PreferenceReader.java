/*
 * Reads one value from a named preference file through the Context and pairs it with the type that
 * PreferenceMapper infers from the stored object.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceType;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

final class PreferenceReader {
    protected final Context context;

    PreferenceReader(Context context) {
        this.context = context;
    }

    PreferenceValue readPreference(String fileName, String key) throws PreferenceNotFoundException {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The key is looked up in the full getAll() map, so its type need not be known in advance.
        Object data = preferences.getAll().get(key);
        // An absent key is raised as PreferenceNotFoundException instead of being returned as
        // null.
        if (data == null) throw new PreferenceNotFoundException(key);
        PreferenceType type = PreferenceMapper.typeOf(data);
        return new PreferenceValue(data, type);
    }
}
