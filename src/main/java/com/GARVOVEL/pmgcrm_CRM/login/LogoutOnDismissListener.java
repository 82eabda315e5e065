/*
 * When its dialog is dismissed, logs the user out. It clears the stored login flag and session,
 * calls CycleDao.deleteAll, stops the background MyService and opens the Login screen.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;

class LogoutOnDismissListener implements DialogInterface.OnDismissListener {

	final SyncTask owner;
	final Context context;

	LogoutOnDismissListener(SyncTask owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppUtils.clearLoggedIn(context);
		AppUtils.clearLoginSession(context);
		new CycleDao(context).deleteAll();
		Intent mServiceIntent = new Intent(context.getApplicationContext(), MyService.class);
		context.stopService(mServiceIntent);
		Intent intent = new Intent(context.getApplicationContext(), Login.class);
		// FLAG_ACTIVITY_NEW_TASK is set because starting an activity from a context that is not an
		// Activity requires it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
