/*
 * Opens the activity's category dialog whenever the attached view is clicked, whichever view that
 * is.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ReportActivity activity;

    RefreshClickListener2(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCategoryDialog();
    }


}
