package com.cyrarix.sdk.core.util;

import android.util.Log;

import java.util.Locale;

/**
 * The library's log, under the tag "CyraRix". Messages are String.format patterns; a Throwable
 * given as the last argument is logged with its stack trace.
 */
public final class CyrarixLogger {
    private static final String TAG = "CyraRix";

    private CyrarixLogger() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args), cause(args));
    }

    public static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args), cause(args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args), cause(args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    private static String format(String message, Object[] args) {
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    private static Throwable cause(Object[] args) {
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
