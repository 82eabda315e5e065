/*
 * Mirrors each tick in a checkbox dialog into the screen's cachedClassNames. The label at the same
 * index of classOptions is added or removed, and the frequency string is then rebuilt from that
 * list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageCategoryMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageCategoryMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // The label is converted to a String before it is added.
            this.activity.cachedClassNames.add("" + this.activity.classOptions[which]);
        } else {
            this.activity.cachedClassNames.remove(this.activity.classOptions[which]);
        }
        this.activity.buildFrequencyString();
    }
}
