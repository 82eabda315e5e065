/*
 * Wraps a DataReader so that read() samples live data only below API level O, and otherwise
 * returns the wrapped reader's takeDefault().
 */
package com.cyrarix.sdk.monitors.performance;

import android.os.Build;

public final class ApiGatedReader<T> {

    private final boolean canRead;
    private final DataReader<T> reader;

    public ApiGatedReader(DataReader<T> reader) {
        // Evaluated once at construction, so every read() on this instance takes the same branch.
        canRead = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
        this.reader = reader;
    }

    public T read() throws Exception {
        return canRead ? reader.read() : reader.takeDefault();
    }
}
