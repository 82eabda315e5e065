/*
 * Click handler that closes the activity's products dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
    final MedRepActivity activity;

    DismissDialogClickListener3(MedRepActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.productsDialog.dismiss();
    }
}
