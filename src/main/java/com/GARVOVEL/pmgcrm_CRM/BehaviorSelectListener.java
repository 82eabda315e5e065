/*
 * Dialog click listener that passes the tapped item index to the activity's applyFilter with
 * filter code 2, the same code LoadDataTask2 gives the behavior adapter.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class BehaviorSelectListener implements DialogInterface.OnClickListener {
    final Reports_Physician_2 activity;

    BehaviorSelectListener(Reports_Physician_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(2, which);
    }
}
