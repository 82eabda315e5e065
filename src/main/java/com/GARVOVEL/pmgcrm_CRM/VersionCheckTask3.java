/*
 * Checks off the main thread, through home.isAppUpToDate(), whether the app is current, then shows
 * the result on Home4. The main-thread step writes the installed versionName to the version label
 * and colors the status dot with circle or circle2. When the app is out of date it also opens a
 * dialog whose Update button is handled by UpdateButtonListener. It ends by passing the result to
 * home.updateAlertIcon.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.crashlytics.android.Crashlytics;

class VersionCheckTask3 extends AsyncTask<String, Void,Boolean> {
	
	final Home4 home;
		
	VersionCheckTask3(Home4 home){
		this.home = home;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {

		return checkUpdate(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showVersionStatus(result);
	}

	protected Boolean checkUpdate(String... params){
		boolean isUpToDate = home.isAppUpToDate();
		
		return isUpToDate;
	}
	
	protected void showVersionStatus(Boolean isUpToDate){
		home.versionText = (TextView) home.findViewById(R.id.Versiontext);
		try {
			home.versionText.setText("App Version: " + Home4.instance.getApplicationContext().getPackageManager().getPackageInfo(Home4.instance.getApplicationContext().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
		
		View v = home.findViewById(R.id.viewappversion);
		// checkUpdate boxes a primitive boolean, so the value unboxed here is never null.
		if(isUpToDate)
			v.setBackgroundResource(R.drawable.circle);
		else {
			v.setBackgroundResource(R.drawable.circle2); 

			//Show dialog alerting the newly available version
			AlertDialog.Builder newVersionPopup = new AlertDialog.Builder(home);
			newVersionPopup.setTitle("A New version is available");
			newVersionPopup.setMessage("A New version is now available on the play store");
			newVersionPopup.setPositiveButton("Update", new UpdateButtonListener(this));
			// Because the dialog is not cancelable, back presses and outside taps do not close it;
			// only the Update button does.
			newVersionPopup.setCancelable(false);
			AlertDialog updateDialog = newVersionPopup.create();
			DialogUtils.showDialog(updateDialog, home);
		}
		

		home.updateAlertIcon(isUpToDate);

	}

}
