/*
 * Completion callback for a Firebase Remote Config fetch started from the splash screen. A
 * successful fetch activates the fetched values so that later reads see them, and a failure during
 * activation is ignored. For a throttled fetch, the throttle end time is put into a calendar and
 * formatted as a date. Any other failure does nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import java.util.Calendar;
import java.util.Locale;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    RemoteConfigFetchListener(ActivitySplash activitySplash, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.splash = activitySplash;
        this.config = firebaseRemoteConfig;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            try {
                this.config.activateFetched();
            }
            catch (Exception exception) {
                // empty catch block
            }
        } else if (task.getException() instanceof FirebaseRemoteConfigFetchThrottledException) {
            // the throttle end time is formatted but not used further
            Calendar calendar = CalendarFactory.getCalendar(new Locale("en"));
            // The epoch time in milliseconds until which further fetches stay throttled.
            long throttleEndTimeMillis = ((FirebaseRemoteConfigFetchThrottledException)task.getException()).getThrottleEndTimeMillis();
            calendar.setTimeInMillis(throttleEndTimeMillis);
            DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime());
        }
    }

    final ActivitySplash splash;
    final FirebaseRemoteConfig config;
}
