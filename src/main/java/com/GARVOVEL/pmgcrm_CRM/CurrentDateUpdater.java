/*
 * Runnable that sets the activity's date view to the current time, using the activity's own date
 * format.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class CurrentDateUpdater implements Runnable {
    final MedRepActivity activity;

    CurrentDateUpdater(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dateText.setText(activity.dateFormat.format(new Date()));
    }
}
