/*
 * Dialog button handler that only closes the dialog it is attached to and leaves all planning
 * state as it was.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {
    final Targeted_Visit_PlanningActivity.CalendarGridAdapter holder;

    DismissClickListener4(Targeted_Visit_PlanningActivity.CalendarGridAdapter holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
