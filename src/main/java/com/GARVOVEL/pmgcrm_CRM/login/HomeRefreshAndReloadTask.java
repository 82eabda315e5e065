/*
 * Runnable that has the current Home instance show its sync status and then reload its activity
 * count.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Home;

class HomeRefreshAndReloadTask implements Runnable {

	final SyncTask owner;

	HomeRefreshAndReloadTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Home.instance.showSyncStatus();
		Home.instance.loadActivityCount();
	}
}
