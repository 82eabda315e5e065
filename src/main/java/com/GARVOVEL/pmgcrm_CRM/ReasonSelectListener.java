/*
 * Handles a tap in the reason list by asking for confirmation, showing the distance text from
 * ReasonListListener and the picked reason's name. Submit passes that reason to
 * SubmitRequestListener, and Cancel uses CancelDialogListener2, which only dismisses.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class ReasonSelectListener implements DialogInterface.OnClickListener {
    final List reasons;
    final ReasonListListener parent;

    ReasonSelectListener(ReasonListListener reasonlistlistener, List list) {
        parent = reasonlistlistener;
        reasons = list;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Rows were built from this same list in order, so the tapped index always selects the
        // reason whose name was displayed.
        NotVisitedReason notVisitedReasonObject = (NotVisitedReason) reasons.get(i);
        AlertDialog dialog = new AlertDialog.Builder(parent.parent.activity).setTitle("Confirm Not Visited Request").setMessage(" Distance: " + parent.distance + " \n Reason: " + notVisitedReasonObject.getName() + " \n  Submit Request or Cancel?").setPositiveButton("Submit", new SubmitRequestListener(this, notVisitedReasonObject)).setNegativeButton("Cancel", new CancelDialogListener2(this)).create();
        DialogUtils.showDialog(dialog, parent.parent.activity);
    }
}
