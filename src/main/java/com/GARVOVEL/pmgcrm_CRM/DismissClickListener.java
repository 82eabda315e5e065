/*
 * Closes the dialog it is attached to on any button click and does nothing else; the stored
 * activity is never read.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

// Dialog click listener that only dismisses the dialog
class DismissClickListener implements DialogInterface.OnClickListener {
    final CoverageListActivity activity;

    DismissClickListener(CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
