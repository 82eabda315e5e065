/*
 * Thread that holds the inputs for a ReportRunnable, namely the DataSyncTask, the quoted account
 * ids and the legal-entities JSON, and runs that runnable on itself.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import org.json.JSONObject;

class ReportThread extends Thread {
    final DataSyncTask task;
    final StringBuilder accountIds;
    final JSONObject payload;

    ReportThread(DataSyncTask task, StringBuilder accountIds, JSONObject payload) {
        this.task = task;
        this.accountIds = accountIds;
        this.payload = payload;
    }

    @Override
    public void run() {
        new ReportRunnable(this).run();
    }
}
