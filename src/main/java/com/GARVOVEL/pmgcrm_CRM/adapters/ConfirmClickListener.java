/*
 * Positive button of the coaching-visit password dialog; its onClick body is empty, so pressing it
 * only triggers the button's default dismissal.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ActivityItemClickListener b;
    ConfirmClickListener(ActivityItemClickListener b){

        this.b = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


    }
}
