/*
 * Dialog choice handler that stores "Live" in the static Login.lastSyncMessage. It then tells the
 * user the choice takes effect after logging in again.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.widget.Toast;

public class LiveEnvironmentListener implements DialogInterface.OnClickListener {
    final Login login;

    public LiveEnvironmentListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Login.lastSyncMessage = "Live";
        Toast.makeText(login, "Ok, Login again for your selection to take effect", Toast.LENGTH_LONG).show();
    }
}
