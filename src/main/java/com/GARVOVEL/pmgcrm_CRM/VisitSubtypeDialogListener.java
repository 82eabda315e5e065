/*
 * Handles picking an objective in the double-visit objective dialog. It stores the objective's id
 * on the activity's accompanied visit, then prepares and shows the accompany dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitObjective;

import java.util.List;

class VisitSubtypeDialogListener implements DialogInterface.OnClickListener {
    final VisitTypeDialogListener parent;
    final List visitTypes;

    VisitSubtypeDialogListener(VisitTypeDialogListener parent, List list) {
        this.parent = parent;
        this.visitTypes = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the objectives list. Its order matches the names VisitTypeDialogListener
        // put in the dialog.
        AccompaniedVisitObjective selectedObjective = (AccompaniedVisitObjective) this.visitTypes.get(which);
        this.parent.activity.accompaniedVisit.setObjectiveID(selectedObjective.getId());
        dialog.dismiss();
        // The dialog is prepared before it is shown, so it reflects the state current at this
        // moment.
        this.parent.activity.prepareAccompanyDialog();
        DialogUtils.show(this.parent.activity.accompanyDialog, this.parent.activity);
    }
}
