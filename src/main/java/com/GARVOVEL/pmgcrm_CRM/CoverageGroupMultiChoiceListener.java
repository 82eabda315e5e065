/*
 * Keeps two lists in step with a checkbox dialog over affiliations. cachedAffiliationNames holds
 * the shown labels from affiliationItems, and affiliationNames holds the matching affiliation ids
 * as strings. Both are updated on each tick or untick before the group labels are refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageGroupMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageGroupMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedAffiliationNames.add("" + this.activity.affiliationItems[which]);
            int value = this.activity.affiliations.get(which).getId();
            this.activity.affiliationNames.add("" + value);
        } else {
            this.activity.cachedAffiliationNames.remove(this.activity.affiliationItems[which]);
            int value = this.activity.affiliations.get(which).getId();
            // Because of the contains check, unticking an id that was never added leaves the list
            // unchanged.
            if (this.activity.affiliationNames.contains("" + value)) {
                this.activity.affiliationNames.remove("" + value);
            }
        }
        this.activity.refreshGroupLabels();
    }
}
