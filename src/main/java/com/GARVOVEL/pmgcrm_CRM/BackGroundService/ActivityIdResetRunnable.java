package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clears the ActivityID kept in the Medrep_Data preferences, as a sync starts with no visit open.
 */
class ActivityIdResetRunnable implements Runnable {
    final ScheduledPostTask task;

    ActivityIdResetRunnable(ScheduledPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SharedPreferences preferences = task.service.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        if (preferences.contains("ActivityID")) {
            preferences.edit().putInt("ActivityID", 0).commit();
        }
    }
}
