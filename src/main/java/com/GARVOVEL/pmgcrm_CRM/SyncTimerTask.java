/*
 * Timer tick that posts activity.syncRunnable to activity.handler, moving the work off the timer
 * thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
    final MedRepActivity activity;


    SyncTimerTask(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.syncRunnable);
    }
}
