/*
 * Runnable that calls showSyncStatus on Home.instance, which must be set when it runs.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Home;

class HomeSyncTask implements Runnable {

	final SyncTask owner;

	HomeSyncTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Home.instance.showSyncStatus();
	}
}
