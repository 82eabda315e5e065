/*
 * Click handler that closes the activity's shared alertDialog, which must already exist when the
 * click arrives.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final MedRepActivity activity;

    DismissClickListener3(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
