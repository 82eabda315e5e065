package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianCategoryRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianDao;

/**
 * Loads bricks and physicians off the UI thread, then binds both physician lists once the activity
 * is still alive.
 */
class LoadDataTask2 extends AsyncTask<Void, Void, Void> {
    final Reports_Physician_2 hr;


    LoadDataTask2(Reports_Physician_2 hr) {
        this.hr = hr;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The DAO and both queries run on the worker thread; results are read only in
        // onPostExecute, after they finish.
        hr.physicianDao = new PhysicianDao(hr);

        hr.brickNames = hr.physicianDao.getBricks();

        hr.allPhysicians = hr.physicianDao.getAll();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Activity a = hr;
        // isDestroyed exists only from API 17, so older devices can check finishing only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (a.isDestroyed() || a.isFinishing()) {
                return;
            }
        } else {
            if (a == null || a.isFinishing()) {
                return;
            }
        }
        if (hr.allPhysicians != null) {
            hr.brickAdapter = new PhysicianCategoryRowAdapter(hr, hr.allPhysicians, 1);
            hr.brickListView.setAdapter(hr.brickAdapter);
        }
        // Both columns start from the same physician list object.
        hr.allBehaviorPhysicians = hr.allPhysicians;
        if (hr.allBehaviorPhysicians != null) {
            hr.behaviorAdapter = new PhysicianCategoryRowAdapter(hr, hr.allBehaviorPhysicians, 2);
            hr.behaviorListView.setAdapter(hr.behaviorAdapter);
        }
        // Both columns are refreshed even when no physicians were loaded.
        hr.updateFirstColumn();
        hr.updateSecondColumn();
        super.onPostExecute(aVoid);
    }
}
