/*
 * Dialog click listener that forwards the tapped index to applyFilter with filter code 1, matching
 * the brick adapter's code in LoadDataTask2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class BrickSelectListener implements DialogInterface.OnClickListener {
    final Reports_Physician_2 activity;

    BrickSelectListener(Reports_Physician_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(1, which);
    }
}
