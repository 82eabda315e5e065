/*
 * Dialog button handler that cancels the dialog and then finishes the given context. The context
 * must be an Activity, or the cast throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final Home4 home;
	final Context context;
		
	ExitDialogListener(Home4 home, Context context){
		this.home = home;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		((Activity)context).finish();
	}

}
