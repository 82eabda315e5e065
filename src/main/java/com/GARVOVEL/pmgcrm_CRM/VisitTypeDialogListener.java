/*
 * Handles picking an accompanied-visit type. It records the current visit id and the type id on
 * the activity's accompanied visit. For the type named "Double Visit" it first shows a dialog of
 * objectives, handled by VisitSubtypeDialogListener. Every other type goes straight to preparing
 * and showing the accompany dialog. Either path ends at the same accompany dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AccompaniedVisitObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitObjective;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitType;

import java.util.ArrayList;
import java.util.List;

class VisitTypeDialogListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;
    final List visitTypes;

    VisitTypeDialogListener(MedRepActivity activity, List list) {
        this.activity = activity;
        this.visitTypes = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the visitTypes list, so the dialog items must be in the same order.
        AccompaniedVisitType selectedType = (AccompaniedVisitType) this.visitTypes.get(which);
        dialog.dismiss();
        // The activity and type ids are set before branching, so both paths carry them.
        this.activity.accompaniedVisit.setActivityID(MedRepActivity.currentVisit.getId());
        this.activity.accompaniedVisit.setTypeID(selectedType.getId());

        // The exact, case-sensitive name "Double Visit" triggers the objective step, and any other
        // spelling skips it.
        if (selectedType.getName().equals("Double Visit")) {
            List<AccompaniedVisitObjective> objectives = new AccompaniedVisitObjectiveDao(activity).getAll();
            List<String> items = new ArrayList<>();
            // Names are built in objectives order, so a tapped position maps back to the matching
            // objective.
            for (AccompaniedVisitObjective obj : objectives) items.add(obj.getName());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select Visit Type");
            // Position 0 is only pre-checked. The objective is stored only when the user taps an
            // item.
            builder.setSingleChoiceItems(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items), 0, new VisitSubtypeDialogListener(this, objectives));
            AlertDialog dialogObj = builder.create();
            DialogUtils.show(dialogObj, activity);
        } else {
            // Without the objective step, no objective id is set before the accompany dialog
            // opens.
            activity.prepareAccompanyDialog();
            DialogUtils.show(activity.accompanyDialog, activity);
        }
    }
}
