/*
 * Keeps the activity's chosen specialities in step with a multi-choice dialog, adding or removing
 * the tapped row's label and id, then rebuilding the speciality summary.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class SecondaryChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final Targeted_Visit_PlanningActivity activity;

    SecondaryChoiceListener(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if (isChecked) {
            // Index i must line up in specialityItems and specialityList; the label goes into
            // selectedSpecialities and the id, as a string, into specialityIds.
            this.activity.selectedSpecialities.add("" + this.activity.specialityItems[i]);
            this.activity.specialityIds.add(this.activity.specialityList.get(i).getId() + "");
        } else {
            this.activity.selectedSpecialities.remove(this.activity.specialityItems[i]);
            String id = "" + this.activity.specialityList.get(i).getId();
            // The id is removed only when it is present, so unticking a row that was never added
            // leaves the ids unchanged.
            if (this.activity.specialityIds.contains(id)) {
                this.activity.specialityIds.remove(id);
            }
        }
        // Runs on both branches so the text follows each tick.
        this.activity.buildSpecialityText();
    }
}
