/*
 * Records region choices from a checkbox dialog, using the ticked index. brickItems supplies the
 * label kept in cachedContactNames, and brickList supplies the id stored as text in
 * affiliationNamesList. Unticking removes both, and the region labels are refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageRegionMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageRegionMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedContactNames.add("" + this.activity.brickItems[which]);
            // An id of 12 is stored as "12", so the removal below must use the same string form.
            int value = this.activity.brickList.get(which).getId();
            this.activity.affiliationNamesList.add("" + value);
        } else {
            this.activity.cachedContactNames.remove(this.activity.brickItems[which]);
            int value = this.activity.brickList.get(which).getId();
            if (this.activity.affiliationNamesList.contains("" + value)) {
                this.activity.affiliationNamesList.remove("" + value);
            }
        }
        this.activity.refreshRegionLabels();
    }
}
