/*
 * Confirm handler for a choice dialog. It reads the index stored in the selection array and then
 * sends the password by SMS or by email.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final Login login;
    /**
     * Single-slot array used as a mutable holder. Index 0 holds the chosen item, and any value
     * below 0 means nothing was chosen, so nothing is sent.
     */
    final int[] selection;

    DialogChoiceListener(Login login, int[] selection) {
        this.login = login;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.selection[0] > -1) {
            this.login.loadCurrentUser();
            // Index 0 sends by SMS and index 1 sends by email. Any other non-negative index loads
            // the user and then only dismisses the dialog.
            if (this.selection[0] == 0) {
                this.login.sendSmsMessage(this.login.userName, this.login.password);
            } else if (this.selection[0] == 1) {
                this.login.sendEmail(this.login.email, this.login.password);
            }
        }
        dialog.dismiss();
    }
}
