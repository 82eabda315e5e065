/*
 * Dialog button handler that opens the system airplane-mode settings screen by starting an
 * activity with that settings action from the stored context, whichever button was pressed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class AirplaneSettingsClickListener implements DialogInterface.OnClickListener {
  final Home3 home;
  final Context context;

  AirplaneSettingsClickListener(Home3 home, Context context) {
    this.home = home;
    this.context = context;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
    context.startActivity(intent);
  }
}
