/*
 * Dialog button listener for ContactActivity that only dismisses the dialog passed in, whatever
 * button index arrives.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactDismissListener2 implements DialogInterface.OnClickListener {

    final ContactActivity activity;

    ContactDismissListener2(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
