/*
 * Dialog button handler for TargetVisitAdapter2 that closes the dialog without touching the visits
 * or the database.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final TargetVisitAdapter2 owner;

    DismissDialogListener3(TargetVisitAdapter2 targetVisitAdapter2) {
        this.owner = targetVisitAdapter2;
    }

    /**
     * Dismiss the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
