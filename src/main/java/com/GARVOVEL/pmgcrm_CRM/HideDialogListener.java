/*
 * Dialog button handler that closes its dialog on any button press and changes nothing on the
 * activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class HideDialogListener implements DialogInterface.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;

    HideDialogListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so each button bound here acts as a close.
        dialogInterface.dismiss();
    }
}
