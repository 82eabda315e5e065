/*
 * Handles Cancel on the coaching-visit password dialog by only dismissing it, so nothing is
 * written to the database.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    ActivityItemClickListener b;
    CancelClickListener(ActivityItemClickListener b){

        this.b = b;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        return;

    }
}
