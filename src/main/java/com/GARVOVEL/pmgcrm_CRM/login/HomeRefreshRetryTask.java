/*
 * Runnable that has the current Home instance show its sync status. Home.instance must be set when
 * it runs.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Home;

class HomeRefreshRetryTask implements Runnable {

	final SyncTask owner;

	HomeRefreshRetryTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Home.instance.showSyncStatus();
	}
}
