/*
 * Handles the No button of the logout confirmation dialog by only dismissing it, so the session
 * and stored data stay as they were.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutCancelListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
