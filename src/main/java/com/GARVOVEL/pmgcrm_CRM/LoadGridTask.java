/*
 * Fetches the summary rows for the activity's fromDate to toDate range in the background, then
 * computes and shows category totals and binds the rows to summaryGrid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.adapters.SummaryRowAdapter;

class LoadGridTask extends AsyncTask<Void, Void, Void> {
    final ReportActivity activity;

    LoadGridTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... uno) {
        // visitRecordDao is not created here, so it must be set on the activity before the task
        // runs.
        activity.recordList = activity.visitRecordDao.getSummary(activity.fromDate, activity.toDate);
        return null;
    }

    @Override
    protected void onPostExecute(Void uno) {
        // A null result leaves the existing grid and totals as they were.
        if(activity.recordList != null) {
            activity.recordAdapter = new SummaryRowAdapter(activity, activity.recordList);
            activity.totalsList = activity.computeTotals(activity.recordList);
            activity.showCategoryTotals(activity.totalsList);
            activity.summaryGrid.setAdapter(activity.recordAdapter);
        }
    }
}
