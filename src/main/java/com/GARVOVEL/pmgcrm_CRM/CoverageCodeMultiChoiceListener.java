/*
 * Tracks a checkbox dialog over clients. A tick stores the visible name from legalEntityTypeNames
 * in cachedClientNames, and the id of the client at the same index, as a string, in clientNames.
 * An untick removes both, and the selection labels are refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageCodeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CoverageListActivity activity;

    CoverageCodeMultiChoiceListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.cachedClientNames.add("" + this.activity.legalEntityTypeNames[which]);
            // The index into clients must follow the dialog's order. An id of 7 is stored as the
            // string "7".
            int value = this.activity.clients.get(which).getId();
            this.activity.clientNames.add("" + value);
        } else {
            this.activity.cachedClientNames.remove(this.activity.legalEntityTypeNames[which]);
            int value = this.activity.clients.get(which).getId();
            if (this.activity.clientNames.contains("" + value)) {
                this.activity.clientNames.remove("" + value);
            }
        }
        this.activity.refreshSelectionLabels();
    }
}
