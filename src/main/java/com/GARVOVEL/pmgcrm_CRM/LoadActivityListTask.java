/*
 * Loads the report's pending visits off the main thread and shows them in the activity's coverage
 * grid. onPreExecute shows the progress dialog, doInBackground fills activity.visitSummaries from
 * a fresh VisitDao for the fromDate to toDate range, and onPostExecute binds the list, updates the
 * summary lists, hides the dialog and re-enables clickedView.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.adapters.ReportActivitiesAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitDao;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.ArrayList;

class LoadActivityListTask extends AsyncTask<Void, Void, Void> {
    final ReportActivity activity;

    LoadActivityListTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The isShowing check keeps a second run from calling show on a dialog already on screen.
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... uno) {
        activity.visitDao = new VisitDao(activity);
        // visitSummaries is replaced by the list the DAO returns, and the later addAll calls grow
        // that same list, so it must be modifiable.
        activity.visitSummaries = activity.visitDao.listPendingPhysicianVisits(activity.fromDate, activity.toDate);
        ArrayList<PhysicianVisitRecord> departmentPlanEntries = activity.visitDao.listPendingDepartmentVisits(activity.fromDate, activity.toDate);
        activity.visitSummaries.addAll(departmentPlanEntries);
        // Unplanned visits are only added on the first launch
        if (activity.firstLaunch) {
            ArrayList<PhysicianVisitRecord> unplannedVisits;
            unplannedVisits = activity.visitDao.listUnplannedPhysicianVisits();
            activity.visitSummaries.addAll(unplannedVisits);
            ArrayList<PhysicianVisitRecord> backStopUnplanned = activity.visitDao.listUnplannedDepartmentVisits();
            activity.visitSummaries.addAll(backStopUnplanned);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void uno) {
        // A new adapter is built on every run, so the grid shows the list just loaded.
        activity.summaryAdapter = new ReportActivitiesAdapter(activity, activity.visitSummaries);
        activity.coverageGrid.setAdapter(activity.summaryAdapter);
        activity.updateSummaryLists(activity.visitSummaries);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.clickedView != null) {
            activity.clickedView.setEnabled(true);
        }
    }
}
