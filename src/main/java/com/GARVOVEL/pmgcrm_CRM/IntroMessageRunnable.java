/*
 * Runs for SplashThread to move from the splash screen to Login: it sets up an intro dialog with a
 * dismiss listener and an alert builder with an OK listener, then stores a Login intent on the
 * host activity and starts it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

class IntroMessageRunnable implements Runnable {
	
	final SplashThread host;

	IntroMessageRunnable(SplashThread host) {
		this.host = host;
	}

	@Override
	public void run() {
		Dialog dialog = new Dialog(host.activity); 
		dialog.setContentView(R.layout.intromessage);
		dialog.setOnDismissListener(new LoginRedirectOnDismissListener(this));
    	// set up alert dialog
        new AlertDialog.Builder(host.activity)
            .setMessage(R.string.intromessage)
            .setPositiveButton("OK", new LoginRedirectDialogListener(this));
        // The intent is kept in the host's launchIntent field as well as being started.
        host.activity.launchIntent = new Intent(host.activity.getBaseContext(), Login.class);
        host.activity.startActivity(host.activity.launchIntent);
	}
	
}
