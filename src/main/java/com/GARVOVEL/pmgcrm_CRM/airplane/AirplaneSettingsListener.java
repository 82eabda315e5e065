/*
 * Handles the dialog's Settings button by launching the system airplane-mode settings screen
 * through the stored context. The dialog itself is not cancelled or dismissed here.
 */
package com.GARVOVEL.pmgcrm_CRM.airplane;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AirplaneSettingsListener implements DialogInterface.OnClickListener {

	final AirplaneModeReceiver recv;
	final Context context;
	
	AirplaneSettingsListener (AirplaneModeReceiver receiver, Context context) {
		recv = receiver;
		this.context = context;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        context.startActivity(intent);
    }
}
