/*
 * Click handler that only dismisses the dialog it belongs to and leaves all other state as it was.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final SyncTask owner;

	DismissDialogClickListener(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
