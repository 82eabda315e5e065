/*
 * Closes the message dialog that ShowMessageListener opens when its OK button is pressed.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final ShowMessageListener	owner;
	
	DismissListener(ShowMessageListener owner) {
		this.owner	= owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
