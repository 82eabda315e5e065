/*
 * Button handler that dismisses the dialog it belongs to, whichever button is pressed, with no
 * effect on the activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ClosePopupListener implements DialogInterface.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;

    ClosePopupListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The which-button index is not consulted, so every button using this listener just
        // closes.
        dialogInterface.dismiss();
    }
}
