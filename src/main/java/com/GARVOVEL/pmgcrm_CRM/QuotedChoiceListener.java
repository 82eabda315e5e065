/*
 * Keeps the activity's selectedClasses in step with a multi-choice dialog, storing each ticked
 * class label wrapped in single quotes and removing it when unticked. Only labels are kept, with
 * no ids, and the affiliation text is rebuilt after each change.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class QuotedChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final Targeted_Visit_PlanningActivity activity;

    QuotedChoiceListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked) {
            Targeted_Visit_PlanningActivity targeted_visit_planningActivity = this.activity;
            StringBuilder stringBuilder = new StringBuilder();
            // A label B is stored as 'B'; the quotes are part of the stored value.
            stringBuilder.append("'");
            stringBuilder.append(this.activity.classItems[i]);
            stringBuilder.append("'");
            targeted_visit_planningActivity.selectedClasses.add(stringBuilder.toString());
        } else {
            Targeted_Visit_PlanningActivity targeted_visit_planningActivity2 = this.activity;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("'");
            stringBuilder2.append(this.activity.classItems[i]);
            stringBuilder2.append("'");
            // Removal builds the identical quoted form, so it only matches if the stored string
            // was added with the same quoting.
            targeted_visit_planningActivity2.selectedClasses.remove(stringBuilder2.toString());
        }
        // Rebuilt after both tick and untick so the display follows the selection.
        this.activity.buildAffiliationText();
    }
}
