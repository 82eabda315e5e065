/*
 * Dismisses the dialog whose button was pressed, whatever the button, and does nothing else.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final MedRepActivity activity;

    DialogDismissListener2(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int unused) {
        dialog.dismiss();
    }
}
