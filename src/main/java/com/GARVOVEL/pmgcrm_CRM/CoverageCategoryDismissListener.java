/*
 * Button handler that only closes its own dialog; the stored activity reference is never read.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageCategoryDismissListener implements DialogInterface.OnClickListener {

    final CoverageListActivity activity;

    CoverageCategoryDismissListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
