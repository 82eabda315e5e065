/*
 * Turns live SharedPreferences into the serializable model. buildFiles walks a map of file name to
 * SharedPreferences. buildEntries reads each one with getAll. buildEntry pairs every key with a
 * PreferenceValue whose type tag comes from typeOf. Each call returns a new list in the iteration
 * order of the map it was given, so an empty map gives an empty list.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceEntry;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceType;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PreferenceMapper {

    static List<PreferenceFile> buildFiles(Map<String, SharedPreferences> preferenceFiles) {
        List<PreferenceFile> files = new ArrayList<>();
        for (Map.Entry<String, SharedPreferences> entry : preferenceFiles.entrySet()) {
            PreferenceFile preferenceFile = new PreferenceFile(
                    entry.getKey(),
                    buildEntries(entry.getValue())
            );
            files.add(preferenceFile);
        }
        return files;
    }

    /**
     * Tags a stored value by its Java class. Anything that is not a String, Boolean, Long, Integer
     * or Float falls through to STRING_SET, and that includes the Set<String> that
     * SharedPreferences returns for string sets.
     */
    static PreferenceType typeOf(Object object) {
        //noinspection IfCanBeSwitch
        if (object instanceof String) {
            return PreferenceType.STRING;
        } else if (object instanceof Boolean) {
            return PreferenceType.BOOLEAN;
        } else if (object instanceof Long) {
            return PreferenceType.LONG;
        } else if (object instanceof Integer) {
            return PreferenceType.INTEGER;
        } else if (object instanceof Float) {
            return PreferenceType.FLOAT;
        } else {
            return PreferenceType.STRING_SET;
        }
    }

    static List<PreferenceEntry> buildEntries(SharedPreferences preferences) {
        List<PreferenceEntry> entries = new ArrayList<>();
        Map<String, ?> map = preferences.getAll();
        Set<? extends Map.Entry<String, ?>> entrySet = map.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            PreferenceEntry preferenceEntry = buildEntry(entry.getKey(), entry.getValue());
            entries.add(preferenceEntry);
        }
        return entries;
    }

    private static PreferenceEntry buildEntry(String key, Object val) {
        PreferenceValue value = buildValue(val);
        return new PreferenceEntry(key, value);
    }

    /**
     * Wraps one raw value together with its tag; for example, 5L gives data 5 with type LONG, and
     * "a" gives type STRING.
     */
    static PreferenceValue buildValue(Object data) {
        PreferenceType type = typeOf(data);
        return new PreferenceValue(data, type);
    }
}
