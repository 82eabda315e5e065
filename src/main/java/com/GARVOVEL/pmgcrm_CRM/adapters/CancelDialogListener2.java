/*
 * Closes the dialog whose button was pressed and does nothing else, leaving the visit, list and
 * database untouched.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener{

    final VisitSaveDismissListener parent;

    CancelDialogListener2(final VisitSaveDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
