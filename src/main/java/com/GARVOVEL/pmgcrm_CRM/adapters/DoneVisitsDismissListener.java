/*
 * Positive-button handler for the done-visits dialog built by DoneVisitsListener; a click only
 * dismisses the dialog, so nothing is saved or refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DoneVisitsDismissListener implements android.content.DialogInterface.OnClickListener {
    final DoneVisitsListener parent;

    DoneVisitsDismissListener(DoneVisitsListener doneVisitsListener) {
        parent = doneVisitsListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
