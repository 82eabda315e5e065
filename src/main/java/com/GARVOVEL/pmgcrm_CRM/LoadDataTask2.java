/*
 * Loads brick names and all physicians for Reports_Physician_2 on a background thread and writes
 * them straight into the activity's fields. Then, on the UI thread, it builds the two list
 * adapters and refreshes both columns.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianCategoryRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianDao;

class LoadDataTask2 extends AsyncTask<Void, Void, Void> {
    final Reports_Physician_2 activity;


    LoadDataTask2(Reports_Physician_2 activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.physicianDao = new PhysicianDao(activity);

        activity.brickNames = activity.physicianDao.getBricks();

        activity.allPhysicians = activity.physicianDao.getAll();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // isDestroyed exists only from API 17, so older versions check just isFinishing; in both
        // cases nothing is touched once the activity is going away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
        if (activity.allPhysicians != null) {
            activity.brickAdapter = new PhysicianCategoryRowAdapter(activity, activity.allPhysicians, 1);
            activity.brickListView.setAdapter(activity.brickAdapter);
        }
        // Assigns the same list object, so both adapters share one list; a change made through
        // either field shows in the other.
        activity.allBehaviorPhysicians = activity.allPhysicians;
        if (activity.allBehaviorPhysicians != null) {
            activity.behaviorAdapter = new PhysicianCategoryRowAdapter(activity, activity.allBehaviorPhysicians, 2);
            activity.behaviorListView.setAdapter(activity.behaviorAdapter);
        }
        // Both columns are refreshed even when the physician list is null and no adapter was set.
        activity.updateFirstColumn();
        activity.updateSecondColumn();
        super.onPostExecute(aVoid);
    }
}
