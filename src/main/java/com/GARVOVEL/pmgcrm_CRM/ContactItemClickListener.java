/*
 * Single-choice dialog handler that passes the tapped item index to setLoyalityText on the contact
 * activity; any exception from that call is printed instead of reaching the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ContactItemClickListener implements DialogInterface.OnClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.setLoyalityText(which);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
