/*
 * Checks whether airplane mode is on and, if so, shows a dialog offering to open the airplane
 * settings or to leave the calling activity. showAirplaneModeDialog builds the dialog and hands
 * the same context to both button listeners. onReceive takes no step beyond reading the
 * broadcast's action.
 */
package com.GARVOVEL.pmgcrm_CRM.airplane;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AirplaneModeReceiver extends BroadcastReceiver {
	
	@Override
    public void onReceive(Context context, Intent intent) {
		intent.getAction().intern();
    }
    
	/**
	 * Does nothing when airplane mode is off; a missing setting counts as off because getInt falls
	 * back to 0.
	 */
	public void showAirplaneModeDialog (Context context) {		
		boolean isEnabled;
		// Before API 17 (JELLY_BEAN_MR1) the flag is read from Settings.System; from API 17 on it
		// is read from Settings.Global.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isEnabled = android.provider.Settings.System.getInt(context.getContentResolver(), 
					android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		} else {
			isEnabled = android.provider.Settings.Global.getInt(context.getContentResolver(), 
					android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}

		if (isEnabled) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		    alertDialogBuilder.setTitle("Airplane settings");
		    alertDialogBuilder.setMessage("Airplane mode is enabled. Do you want to go to settings menu?");
		    // Both listeners receive the context. The cancel listener casts it to Activity.
		    alertDialogBuilder.setPositiveButton("Settings", new AirplaneSettingsListener (this, context));
		    alertDialogBuilder.setNegativeButton("Cancel", new AirplaneCancelListener (this, context));
		    // With cancelable off, the back key and taps outside do not dismiss the dialog, so the
		    // user must press one of the two buttons.
		    alertDialogBuilder.setCancelable(false);
		    alertDialogBuilder.create().show();
		}
	}
}
