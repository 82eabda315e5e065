/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the visit and
 * every earlier dialog as they were.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final ReasonSelectListener parent;

    CancelDialogListener2(ReasonSelectListener reasonselectlistener) {
        parent = reasonselectlistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
