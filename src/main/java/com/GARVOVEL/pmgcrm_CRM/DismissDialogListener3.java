/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button index was
 * pressed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final BaseActivity dialog;

    DismissDialogListener3(BaseActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
