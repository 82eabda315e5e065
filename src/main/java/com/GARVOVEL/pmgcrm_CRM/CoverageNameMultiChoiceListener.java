/*
 * Keeps cachedOwnerNames and brickNamesList in step with a checkbox dialog. A tick adds the label
 * from legalEntityItems and the string at the same index of legalEntityList. An untick removes
 * both, and the name labels are refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageNameMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageNameMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedOwnerNames.add("" + this.activity.legalEntityItems[which]);
            // legalEntityList must be in the same order as legalEntityItems, or the stored value
            // will not match the ticked label.
            String value = this.activity.legalEntityList.get(which);
            this.activity.brickNamesList.add("" + value);
        } else {
            this.activity.cachedOwnerNames.remove(this.activity.legalEntityItems[which]);
            String value = this.activity.legalEntityList.get(which);
            if (this.activity.brickNamesList.contains("" + value)) {
                this.activity.brickNamesList.remove("" + value);
            }
        }
        this.activity.refreshNameLabels();
    }
}
