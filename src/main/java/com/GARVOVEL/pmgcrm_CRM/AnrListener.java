/*
 * Reports each application-not-responding event caught by the ANRWatchDog library to Crashlytics
 * and adds a line to the HyperLog log; any exception from the HyperLog call is swallowed, so the
 * report itself never throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.crashlytics.android.Crashlytics;
import com.hypertrack.hyperlog.HyperLog;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

class AnrListener implements ANRWatchDog.ANRListener {
    final SBPApplicationClass application;

    AnrListener(SBPApplicationClass application) {
        this.application = application;
    }

    @Override
    public void onAppNotResponding(ANRError error) {
        Crashlytics.logException(error);
        try {
            HyperLog.a("ANRWatchdog", "ANR happened check crashlytics");
        } catch (Exception e) {
        }
    }
}
