/*
 * Logs the given message at verbose level under the "submitresponse" tag. Concatenation turns a
 * null message into the text "null".
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.util.Log;

class SubmitResponseLogRetryTask implements Runnable {

	final SyncTask owner;
	final String message;

	SubmitResponseLogRetryTask(SyncTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			Log.v("submitresponse", message + " ");
		} catch (Exception ignored) {
		}
	}
}
