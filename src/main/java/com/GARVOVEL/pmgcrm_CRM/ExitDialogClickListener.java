/*
 * Dialog button handler that cancels the dialog and then finishes the activity held as context;
 * that context must be an Activity, or the cast throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    ExitDialogClickListener(Home home, Context context) {
        this.home = home;
        this.context = context;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        ((Activity)this.context).finish();
    }

    final Home home;
    final Context context;
}
