/*
 * Runs the screen's GPS setup and UI refresh through an AsyncTask. Back on the main thread it
 * opens a location-settings dialog when the GPS helper's settings check returns a non-empty
 * string. fetchData always returns null, so result carries nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class LoadDataTask extends AsyncTask<String, Integer, String>  {
	final LegalEntityActivity screen;

	LoadDataTask(LegalEntityActivity screen) {
		super();
		this.screen = screen;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.fetchData(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		this.showResult(result);
	}
	
	protected String fetchData(String... params) {
		this.screen.initGps();
		this.screen.refreshUi();
		return null;
	}
	
	protected void showResult(String result) {
		// An empty string from checkLocationSettings means no dialog; any other text opens the
		// dialog built by the helper.
		if (!this.screen.gpsHelper.checkLocationSettings().equals("")) {
			DialogUtils.showDialog(this.screen.gpsHelper.buildSettingsDialog(this.screen)
					.create(), this.screen);
		}
		super.onPostExecute(result);
	}
}
