/*
 * Dialog button handler that opens the device's airplane-mode settings screen by starting a
 * settings intent from the supplied context, whichever button fired it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class AirplaneSettingsListener implements DialogInterface.OnClickListener {
	
	final Home4 home;
	final Context context;
		
	AirplaneSettingsListener(Home4 home, Context context){
		this.home = home;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// forward to settings page
		Intent settingsIntent = new Intent(
				Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		context.startActivity(settingsIntent);
	}

}
