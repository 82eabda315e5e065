// Stand-in for Firebase Crash Reporting's FirebaseCrash (firebase-crash): its log lines go to
// android.util.Log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}
