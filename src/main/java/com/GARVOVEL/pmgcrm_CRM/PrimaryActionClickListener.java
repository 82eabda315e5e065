/*
 * Opens the activity's cycle dialog whenever the attached view is clicked, whichever view that is.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final ReportActivity activity;

    PrimaryActionClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCycleDialog();
    }


}
