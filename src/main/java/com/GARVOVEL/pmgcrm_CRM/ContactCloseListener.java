/*
 * Closes a contact screen dialog when the attached button is pressed; the button index is not
 * checked.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactCloseListener implements DialogInterface.OnClickListener {
    final ContactActivity activity;

    ContactCloseListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
