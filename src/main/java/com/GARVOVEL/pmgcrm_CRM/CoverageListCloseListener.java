/*
 * Closes the dialog when its button is pressed; the held activity reference is never used.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageListCloseListener implements DialogInterface.OnClickListener {

    final CoverageListActivity activity;

    CoverageListCloseListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
