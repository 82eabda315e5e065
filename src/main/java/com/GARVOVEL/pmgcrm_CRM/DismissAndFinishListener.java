/*
 * Dialog button handler that dismisses the dialog and then finishes the Login activity, closing
 * that screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final Login login;

    DismissAndFinishListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        login.finish();
    }
}
