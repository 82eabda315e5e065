/*
 * Week planner dialog handler that closes its dialog on any button press, ignoring which button
 * index was clicked.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CalendarDismissListener implements DialogInterface.OnClickListener {
    final CalenderTest.WeekPlanner host;

    CalendarDismissListener(CalenderTest.WeekPlanner weekPlannerActivity) {
        this.host = weekPlannerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
