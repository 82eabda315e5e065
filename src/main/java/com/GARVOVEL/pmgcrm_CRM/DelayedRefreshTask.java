/*
 * Runs on a Timer thread and posts the activity's refreshRunnable to its handler, so the refresh
 * itself runs on the handler's thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
    final MedRepActivity activity;

    DelayedRefreshTask(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void run() {
        this.activity.handler.post(this.activity.refreshRunnable);
    }
}
