/*
 * Button handler for a dialog tied to a reason-selection listener; pressing it closes the dialog
 * without saving any reason.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ReasonSelectAltListener owner;


    DismissDialogListener2(ReasonSelectAltListener reasonSelectAltListener) {
        owner=reasonSelectAltListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
