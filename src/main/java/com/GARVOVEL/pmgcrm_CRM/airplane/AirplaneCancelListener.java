/*
 * Handles the dialog's Cancel button by cancelling the dialog and finishing the activity passed in
 * as context, so that context must be an Activity or the cast throws ClassCastException.
 */
package com.GARVOVEL.pmgcrm_CRM.airplane;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class AirplaneCancelListener implements DialogInterface.OnClickListener {

	final AirplaneModeReceiver recv;
	final Context context;
	
	AirplaneCancelListener (AirplaneModeReceiver _recv, Context _context) {
		recv = _recv;
		context = _context;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Activity activity = (Activity)context;
        activity.finish();
    }
}
