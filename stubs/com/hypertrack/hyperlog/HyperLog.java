// Stand-in for the logger obfuscated as com.d.a.i (HyperLog, com.hypertrack.hyperlog.HyperLog): set up
// with initialize(Context) and setLogLevel(level), then a(tag, msg) and b(tag, msg) write to
// android.util.Log at or above that level.
package com.hypertrack.hyperlog;

import android.content.Context;
import android.util.Log;

public class HyperLog {
    private static int level = Log.VERBOSE;

    // The lines go to android.util.Log, which needs no set-up.
    public static void initialize(Context context) {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void a(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void b(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    private static void write(int priority, String tag, String message) {
        if (priority >= level) {
            Log.println(priority, tag, message);
        }
    }
}
