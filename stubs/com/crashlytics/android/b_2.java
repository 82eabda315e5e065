// Stand-in for the Crashlytics class obfuscated as com.crashlytics.android.b: a(Throwable) records a
// caught exception, as Crashlytics.logException does.
package com.crashlytics.android;

public class b_2 {
    public static void a(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
