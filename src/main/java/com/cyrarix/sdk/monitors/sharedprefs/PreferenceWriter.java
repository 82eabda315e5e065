/*
 * Writes one typed value into a named preference file. The value's declared type picks the editor
 * method, and number or collection data is converted to the form that method takes before apply()
 * saves it.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class PreferenceWriter {
    private final Context context;

    PreferenceWriter(Context context) {
        this.context = context;
    }

    void writePreference(String fileName, String key, PreferenceValue value) throws PreferenceTypeMismatchException {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The declared type, not the runtime class of data, picks the method. A mismatch such as
        // INTEGER with a Long fails as ClassCastException, not as PreferenceTypeMismatchException.
        switch (value.type) {
            case INTEGER:
                // This cast accepts only an Integer object. A Long or Double here throws.
                editor.putInt(key, (Integer) value.data);
                break;
            case LONG:
                // LONG accepts Long, Integer, Double or Float data, converted by toLong.
                editor.putLong(key, toLong(value.data));
                break;
            case FLOAT:
                // FLOAT likewise accepts Double, Integer, Long or Float data, converted by
                // toFloat.
                editor.putFloat(key, toFloat(value.data));
                break;
            case STRING:
                editor.putString(key, ((String) value.data));
                break;
            case BOOLEAN:
                editor.putBoolean(key, (Boolean) value.data);
                break;
            case STRING_SET:
                // Any Collection of strings is copied into a new HashSet, so a list such as
                // ["a","a","b"] is stored as {"a","b"}.
                editor.putStringSet(key, toStringSet(value.data));
                break;
            default:
                // Only a type outside the six cases above reaches this throw.
                throw new PreferenceTypeMismatchException();
        }
        // Nothing is saved when a cast or the default case throws, because apply() is never
        // reached.
        editor.apply();
    }

    private long toLong(Object o) {
        if (o instanceof Long) return (Long) o;
        if (o instanceof Integer) return (Integer) o;
        // A Double is truncated toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        if (o instanceof Double) return ((Double) o).longValue();
        // Any other value is treated as a Float.
        return ((Float) o).longValue();
    }

    private float toFloat(Object o) {
        // A Double narrows to the nearest float. Integer and Long values widen to float and can
        // round, so 16777217 is stored as 16777216.
        if (o instanceof Double) return ((Double) o).floatValue();
        if (o instanceof Integer) return (Integer) o;
        if (o instanceof Long) return (Long) o;
        // Any other value is treated as a Float.
        return (Float) o;
    }

    @SuppressWarnings("unchecked")
    private Set<String> toStringSet(Object o) {
        // The elements are not checked to be strings at this cast.
        return new HashSet<>((Collection<String>) o);
    }

}
