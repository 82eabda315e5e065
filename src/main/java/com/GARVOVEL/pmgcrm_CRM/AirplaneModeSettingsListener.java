/*
 * Dialog button handler that opens the system airplane-mode settings screen, started from the
 * stored context rather than from the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class AirplaneModeSettingsListener implements DialogInterface.OnClickListener {
    AirplaneModeSettingsListener(Home home, Context context) {
        this.home = home;
        this.context = context;
    }

    /**
     * Every button that carries this listener launches the same settings action, because the which
     * argument is never checked.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        this.context.startActivity(intent);
    }

    final Home home;
    final Context context;
}
