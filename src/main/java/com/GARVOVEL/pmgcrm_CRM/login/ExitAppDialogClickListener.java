/*
 * Dismisses its dialog, then finishes the Home activity when Home.instance is set. When it is
 * null, only the dialog closes.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.Home;

class ExitAppDialogClickListener implements DialogInterface.OnClickListener {

	final SyncTask owner;

	ExitAppDialogClickListener(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (Home.instance != null) {
			Home.instance.finish();
		}
	}
}
