/*
 * Mirrors a checkbox dialog over affiliation types into two lists. cachedLocationNames holds the
 * labels from affiliationOptions, and contactNamesList holds the matching type ids as strings. It
 * then refreshes the same selection labels as the client dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageTypeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageTypeMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedLocationNames.add("" + this.activity.affiliationOptions[which]);
            int value = this.activity.affiliationTypes.get(which).getId();
            this.activity.contactNamesList.add("" + value);
        } else {
            this.activity.cachedLocationNames.remove(this.activity.affiliationOptions[which]);
            int value = this.activity.affiliationTypes.get(which).getId();
            // Unticking an id that was never stored leaves the list unchanged.
            if (this.activity.contactNamesList.contains("" + value)) {
                this.activity.contactNamesList.remove("" + value);
            }
        }
        this.activity.refreshSelectionLabels();
    }
}
