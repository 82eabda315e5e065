/*
 * Starts the Login screen whenever its dialog is dismissed, however that happens. The intent is
 * kept in the host activity's launchIntent, and the activity is reached through the parent
 * runnable's host.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectOnDismissListener implements DialogInterface.OnDismissListener {

    final IntroMessageRunnable parent;

    LoginRedirectOnDismissListener(IntroMessageRunnable parent) {

        this.parent = parent;

    }

    @Override public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        this.parent.host.activity.launchIntent = new Intent(this.parent.host.activity.getBaseContext(), Login.class);
        this.parent.host.activity.startActivity(this.parent.host.activity.launchIntent);
    }
}
