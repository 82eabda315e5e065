/*
 * Dialog button handler that only closes its own dialog, whatever button index arrives, and leaves
 * the activity's state untouched.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;

    CancelDialogListener3(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button wired to this listener acts as a plain close.
        dialogInterface.dismiss();
    }
}
