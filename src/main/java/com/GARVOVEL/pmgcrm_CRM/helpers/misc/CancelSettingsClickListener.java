/*
 * Handles the Cancel button of the dialog from LocationChecker.buildSettingsDialog. It closes the
 * dialog and runs the settings check again. If problems remain, it finishes the current screen and
 * restarts at Home in a fresh task.
 */
package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.Home;

class CancelSettingsClickListener implements DialogInterface.OnClickListener {

	final LocationChecker locationChecker;
	final Context context;

	CancelSettingsClickListener(LocationChecker locationChecker, Context context) {
		this.locationChecker = locationChecker;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		String message = locationChecker.checkLocationSettings();
		// A non-empty result means at least one check still fails. The context must be an
		// Activity, or the cast on the next line throws.
		if (!message.equals("")) {
			((Activity) context).finish();
			Intent intent = new Intent(context, Home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}
}
