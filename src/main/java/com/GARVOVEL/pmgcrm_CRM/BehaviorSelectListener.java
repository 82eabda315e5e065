package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

/**
 * Forwards a dialog choice to the activity as option group 2, with the chosen index.
 */
class BehaviorSelectListener implements DialogInterface.OnClickListener {
    final Reports_Physician_2 hr;

    BehaviorSelectListener(Reports_Physician_2 hr) {
        this.hr = hr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hr.applyFilter(2, which);
    }
}
