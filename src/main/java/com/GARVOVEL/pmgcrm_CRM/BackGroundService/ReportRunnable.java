/*
 * Run on a ReportThread, it builds a login SyncTask for the service and the quoted account ids,
 * publishes it as MyService.sessionState, and runs it on the thread-pool executor with the
 * legal-entities JSON.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.login.SyncTask;

import org.json.JSONObject;

class ReportRunnable implements Runnable {
    final ReportThread thread;

    ReportRunnable(ReportThread reportThread) {
        this.thread = reportThread;
    }

    @Override
    public void run() {
        SyncTask syncTask = MyService.sessionState = new SyncTask(this.thread.task.customerSyncTask.service, this.thread.accountIds);
        try {
            AsyncTask task = syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{this.thread.payload});
            MyService.jsonTasks.add(task);
            // sessionState is cleared right after the task is queued, and it is also cleared if
            // queuing throws, so it stays set only while the task starts.
            MyService.sessionState = null;
        } catch (Exception e) {
            e.printStackTrace();
            MyService.sessionState = null;
        }
    }
}
