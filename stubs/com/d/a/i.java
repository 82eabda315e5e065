// Stand-in for the logger obfuscated as com.d.a.i (HyperLog): set up with a(Context) and a(level),
// then a(tag, msg) and b(tag, msg) write to android.util.Log at or above that level.
package com.d.a;

import android.content.Context;
import android.util.Log;

public class i {
    private static int level = Log.VERBOSE;

    // initialize(Context): the lines go to android.util.Log, which needs no set-up
    public static void a(Context context) {
    }

    // setLogLevel(int)
    public static void a(int logLevel) {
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
