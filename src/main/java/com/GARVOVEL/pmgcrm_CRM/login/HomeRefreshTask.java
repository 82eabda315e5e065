/*
 * Runnable that has Home.instance show its sync status. The static instance must be non-null when
 * it runs.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Home;

class HomeRefreshTask implements Runnable {

	final SyncTask owner;

	HomeRefreshTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Home.instance.showSyncStatus();
	}
}
