package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

/**
 * "No" of the accomplish dialog: closes the dialog only.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final TargetVisitAdapter owner;

    DismissDialogListener2(TargetVisitAdapter targetVisitAdapter) {
        this.owner = targetVisitAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
