package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.LoginRecord;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.crashlytics.android.Crashlytics;

import java.util.List;

/**
 * Runs after the splash screen and sends the user to the login flow or to the home screen.
 */
class SplashThread extends Thread {
	/**
	 * Set once in the constructor and used both off and on the UI thread.
	 */
	final ActivitySplash activity;

	SplashThread(ActivitySplash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Not logged in shows the intro on the UI thread. A launch happens only if
			// launchIntent is set by then.
			boolean isLoggedIn = AppUtils.isLoggedIn(activity);
			if (!isLoggedIn) {
				// go to login
				sleep(0);

				activity.runOnUiThread(new IntroMessageRunnable(this));

			} else if (isLoggedIn) {

				LoginResult loginResult = AppUtils.getLoginSession(activity);
				// Without a stored session the first saved login record is used. Any failure
				// leaves loginResult null.
				if(loginResult == null){
					// no stored session: load the person of the first saved login record
					try{
						PersonTeamDao personTeamDao = new PersonTeamDao(activity);
						List<LoginRecord> loginRecordList = personTeamDao.getAll();
						PersonDao personDao = new PersonDao(activity);
						loginResult = personDao.getPersonById(loginRecordList.get(0).getPersonId());

					}catch (Exception e){

					}
				}
				try {
					SBPApplicationClass.initialize(activity.getApplicationContext());
				}catch (Exception e){

				}
				try {

					// A null loginResult sends the user to the login flow instead of home.
					if (loginResult == null) {
						activity.runOnUiThread(new IntroMessageRunnable(this));
					} else {
						Login.userId = loginResult.getId();

						activity.launchIntent = new Intent(activity.getBaseContext(), Home.class);
					}


				}catch (Exception e){

				}


			}

			// Starting and finishing happen only with an intent, so the splash never closes
			// without a target.
			if(activity.launchIntent != null) {
				activity.startActivity(activity.launchIntent);
				// go to home
				activity.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Crashlytics.logException(ex);
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(this, ex);
		}
	}
}
