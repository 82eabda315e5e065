/*
 * Runnable that has Home.instance show its sync status. Home.instance must be set when it runs.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Home;

class HomeReloadTask implements Runnable {

	final SyncTask owner;

	HomeReloadTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Home.instance.showSyncStatus();
	}
}
