/*
 * Keeps the screen's booleanFilterValues in step with a two-item checkbox dialog. Item 0 adds or
 * removes "true" and item 1 adds or removes "false". The flag labels are refreshed after each
 * tick.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageBooleanFilterListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageBooleanFilterListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            if (which == 0) {
                this.activity.booleanFilterValues.add("true");
            }
            if (which == 1) {
                this.activity.booleanFilterValues.add("false");
            }
        } else {
            if (which == 0) {
                this.activity.booleanFilterValues.remove("true");
            }
            if (which == 1) {
                this.activity.booleanFilterValues.remove("false");
            }
        }
        // Runs for every index, so the labels refresh even when the index matched neither branch.
        this.activity.refreshFlagLabels();
    }
}
