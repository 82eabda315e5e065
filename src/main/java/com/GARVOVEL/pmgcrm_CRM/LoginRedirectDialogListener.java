/*
 * Closes the dialog and starts the Login screen from the host activity, storing the intent in the
 * activity's launchIntent field. The activity is reached through the parent runnable's host.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {

    final IntroMessageRunnable parent;

    LoginRedirectDialogListener(IntroMessageRunnable parent) {

        this.parent = parent;

    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.host.activity.launchIntent = new Intent(this.parent.host.activity.getBaseContext(), Login.class);
        this.parent.host.activity.startActivity(this.parent.host.activity.launchIntent);
    }
}
