/*
 * Keeps ContactActivity's speciality selections in step with a multi-choice dialog and rebuilds
 * the summary text after each toggle.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final ContactActivity activity;

    ContactMultiChoiceListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which, final boolean isChecked) {
        if (isChecked) {
            // Both lists are driven by the same position: the display label from specialityItems
            // goes to selectedSpecialities, and the matching speciality ID, as a string, goes to
            // filteredSpecialities.
            this.activity.selectedSpecialities.add("" + this.activity.specialityItems[which]);
            final int specialityId = this.activity.specialityList.get(which).getId();
            this.activity.filteredSpecialities.add("" + specialityId);
        } else {
            this.activity.selectedSpecialities.remove(this.activity.specialityItems[which]);
            final int specialityId2 = this.activity.specialityList.get(which).getId();
            // The ID string is removed only if it is present, so unchecking an item that was never
            // added leaves filteredSpecialities unchanged.
            if (this.activity.filteredSpecialities.contains("" + specialityId2)) {
                this.activity.filteredSpecialities.remove("" + specialityId2);
            }
        }
        // This runs after both branches, so the displayed text follows every check and uncheck.
        this.activity.buildSelectedSpecialitiesText();
    }
}
