/*
 * Positive-button handler for the type-1 branch of the last-visit dialog in LastVisitListener; a
 * click only dismisses the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class LastVisitAltDismissListener implements android.content.DialogInterface.OnClickListener {
    final LastVisitListener parent;

    LastVisitAltDismissListener(LastVisitListener lastVisitListener) {
        this.parent = lastVisitListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
