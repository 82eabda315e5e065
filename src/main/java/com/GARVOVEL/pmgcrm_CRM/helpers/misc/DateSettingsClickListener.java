/*
 * Handles the Settings button of the settings dialog. It opens the system date and time settings
 * screen and then finishes the calling screen, which must be an Activity for the cast to succeed.
 */
package com.GARVOVEL.pmgcrm_CRM.helpers.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class DateSettingsClickListener implements DialogInterface.OnClickListener {

	final LocationChecker locationChecker;
	final Context context;

	DateSettingsClickListener(LocationChecker locationChecker, Context context) {
		this.locationChecker = locationChecker;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		context.startActivity(intent);
		((Activity) context).finish();
	}
}
