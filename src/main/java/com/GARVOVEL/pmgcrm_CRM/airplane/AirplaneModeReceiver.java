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
	 * Reads the airplane-mode flag and builds a non-cancelable dialog only when it is on (value
	 * 1). A missing setting reads as 0, meaning off.
	 */
	public void showAirplaneModeDialog (Context m_appContext) {		
		boolean isEnabled;
		// The setting is read from Settings.System below API 17 (JELLY_BEAN_MR1) and from
		// Settings.Global from then on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isEnabled = android.provider.Settings.System.getInt(m_appContext.getContentResolver(), 
					android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		} else {
			isEnabled = android.provider.Settings.Global.getInt(m_appContext.getContentResolver(), 
					android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}

		if (isEnabled) {
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_appContext);
		    alertDialogBuilder.setTitle("Airplane settings");
		    alertDialogBuilder.setMessage("Airplane mode is enabled. Do you want to go to settings menu?");
		    // Both listeners receive m_appContext. The cancel listener casts it to Activity.
		    alertDialogBuilder.setPositiveButton("Settings", new AirplaneSettingsListener (this, m_appContext));
		    alertDialogBuilder.setNegativeButton("Cancel", new AirplaneCancelListener (this, m_appContext));
		    alertDialogBuilder.setCancelable(false);
		    alertDialogBuilder.create().show();
		}
	}
}
