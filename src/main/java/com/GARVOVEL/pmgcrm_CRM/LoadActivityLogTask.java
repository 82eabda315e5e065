/*
 * Loads accomplished and pending visits off the main thread and shows them in the activity's
 * coverage grid. onPreExecute shows the progress dialog. doInBackground builds
 * activity.visitSummaries from a fresh VisitDao, adding accomplished physician, accomplished
 * department, pending physician and pending department visits in that order, then unplanned ones
 * on first launch. onPostExecute logs each record, binds the list, updates the summary lists,
 * hides the dialog and re-enables clickedView.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.adapters.ReportActivitiesAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitDao;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.ArrayList;

class LoadActivityLogTask extends AsyncTask<Void, Void, Void> {
    final ReportActivity activity;

    LoadActivityLogTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... uno) {
        activity.visitDao = new VisitDao(activity);
        // The first DAO list becomes visitSummaries itself and the others are appended to it, so
        // the grid shows records in the order of these calls.
        activity.visitSummaries = activity.visitDao.listAccomplishedPhysicianVisits(activity.fromDate, activity.toDate);
        ArrayList<PhysicianVisitRecord> accomplishedDepartment = activity.visitDao.listAccomplishedDepartmentVisits(activity.fromDate, activity.toDate);
        activity.visitSummaries.addAll(accomplishedDepartment);
        ArrayList<PhysicianVisitRecord> pendingPhysicianVisits = activity.visitDao.listPendingPhysicianVisits(activity.fromDate, activity.toDate);
        activity.visitSummaries.addAll(pendingPhysicianVisits);
        ArrayList<PhysicianVisitRecord> pendingDepartmentVisits = activity.visitDao.listPendingDepartmentVisits(activity.fromDate, activity.toDate);
        activity.visitSummaries.addAll(pendingDepartmentVisits);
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

        activity.summaryAdapter = new ReportActivitiesAdapter(activity, activity.visitSummaries);
        int counter = 0;
        // counter numbers the records from 1 in list order, so a list of three logs counters 1, 2
        // and 3, each record followed by a separator line at error level.
        for (PhysicianVisitRecord pvr : activity.visitSummaries) {
            counter += 1;
            Log.i("Report Activities List", "PhysicianName : " + pvr.getPhysicianName() +
                    "\nVisitId : " + pvr.getActivityId() + "\nVisitDate : " + pvr.getVisitDate() + "\nAccomplised : " + pvr.getAccomplished()
                    + "\nCounter : " + counter);
            Log.e("Report Activities List", "___________________________________________________________");
        }
        activity.coverageGrid.setAdapter(activity.summaryAdapter);
        activity.updateSummaryLists(activity.visitSummaries);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // clickedView is re-enabled only after the grid has its new adapter and the dialog is
        // gone.
        if (activity.clickedView != null) {
            activity.clickedView.setEnabled(true);
        }
        super.onPostExecute(uno);
    }
}
