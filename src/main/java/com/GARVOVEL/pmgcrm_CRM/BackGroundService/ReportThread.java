package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import org.json.JSONObject;

class ReportThread extends Thread {
    final DataSyncTask task;
    final StringBuilder accountIds;
    final JSONObject payload;

    ReportThread(DataSyncTask dataSyncTask, StringBuilder stringBuilder, JSONObject jSONObject) {
        this.task = dataSyncTask;
        this.accountIds = stringBuilder;
        this.payload = jSONObject;
    }

    @Override
    public void run() {
        new ReportRunnable(this).run();
    }
}
