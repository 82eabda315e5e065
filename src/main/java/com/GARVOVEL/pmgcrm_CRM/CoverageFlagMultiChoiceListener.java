/*
 * Adds or removes the categoryNames label at the ticked index in the screen's cachedTypeNames. It
 * then calls buildClassString so the shown text follows the current ticks.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageFlagMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageFlagMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedTypeNames.add("" + this.activity.categoryNames[which]);
        } else {
            this.activity.cachedTypeNames.remove(this.activity.categoryNames[which]);
        }
        this.activity.buildClassString();
    }
}
