/*
 * Keeps the activity's chosen affiliation types in step with a multi-choice dialog, adding or
 * removing the tapped row's label and id, then rebuilding summary text.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class TertiaryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final Targeted_Visit_PlanningActivity activity;

    TertiaryChoiceListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked) {
            // Row index i must match in affiliationItems and affiliationList; label and id, as a
            // string, go into separate lists.
            this.activity.selectedAffiliationTypes.add("" + this.activity.affiliationItems[i]);
            this.activity.affiliationIds.add(this.activity.affiliationList.get(i).getId() + "");
        } else {
            this.activity.selectedAffiliationTypes.remove(this.activity.affiliationItems[i]);
            String id = "" + this.activity.affiliationList.get(i).getId();
            // Removes the id only when present, so unticking an unknown row leaves affiliationIds
            // unchanged.
            if (this.activity.affiliationIds.contains(id)) {
                this.activity.affiliationIds.remove(id);
            }
        }
        // Refreshes the text through buildLegalEntityTypeText after every tick or untick.
        this.activity.buildLegalEntityTypeText();
    }
}
