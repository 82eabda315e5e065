/*
 * Handles a tap in the reason list by showing a confirmation dialog with the distance text from
 * ReasonListAltListener and the chosen reason's name. Submit hands the reason to
 * SubmitVisitListener, and Cancel goes to DismissDialogListener2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class ReasonSelectAltListener implements DialogInterface.OnClickListener {
    final List reasons;
    final ReasonListAltListener parent;

    ReasonSelectAltListener(ReasonListAltListener reasonlistaltlistener, List list) {
        parent = reasonlistaltlistener;
        reasons = list;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The tapped position indexes the same list the row labels were built from, so position i
        // gives the reason shown in row i.
        NotVisitedReason notVisitedReasonObject = (NotVisitedReason) reasons.get(i);
        AlertDialog dialog = new AlertDialog.Builder(parent.parent.activity).setTitle("Confirm Not Visited Request").setMessage(" Distance: " + parent.distance + " \n Reason: " + notVisitedReasonObject.getName() + " \n  Submit Request or Cancel?").setPositiveButton("Submit", new SubmitVisitListener(this, notVisitedReasonObject)).setNegativeButton("Cancel", new DismissDialogListener2(this)).create();
        DialogUtils.showDialog(dialog, parent.parent.activity);
    }
}
