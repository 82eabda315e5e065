/*
 * Keeps the activity's chosen legal entity types in step with a multi-choice dialog, adding or
 * removing the tapped row's label and id, then rebuilding the summary text.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class MultiChoiceItemListener implements DialogInterface.OnMultiChoiceClickListener {
    final Targeted_Visit_PlanningActivity activity;

    MultiChoiceItemListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked) {
            // Row index i must line up in both legalEntityTypeItems and legalEntityTypes; the
            // label goes into one list and the matching id, turned into a string, into the other.
            this.activity.selectedLegalEntityTypes.add("" + this.activity.legalEntityTypeItems[i]);
            this.activity.legalEntityTypeIds.add(this.activity.legalEntityTypes.get(i).getId() + "");
        } else {
            this.activity.selectedLegalEntityTypes.remove(this.activity.legalEntityTypeItems[i]);
            String id = "" + this.activity.legalEntityTypes.get(i).getId();
            // The id is removed only when present, so unticking a row never added leaves the ids
            // as they are.
            if (this.activity.legalEntityTypeIds.contains(id)) {
                this.activity.legalEntityTypeIds.remove(id);
            }
        }
        // Runs on both tick and untick so the shown text follows the selection.
        this.activity.buildLegalEntityTypeText();
    }
}
