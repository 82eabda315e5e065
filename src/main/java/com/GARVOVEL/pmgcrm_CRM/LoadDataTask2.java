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

        hr.bricks = hr.physicianDao.getBricks();

        hr.physicians = hr.physicianDao.getAll();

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
        if (hr.physicians != null) {
            hr.firstAdapter = new PhysicianCategoryRowAdapter(hr, hr.physicians, 1);
            hr.firstList.setAdapter(hr.firstAdapter);
        }
        // Both columns start from the same physician list object.
        hr.secondItems = hr.physicians;
        if (hr.secondItems != null) {
            hr.secondAdapter = new PhysicianCategoryRowAdapter(hr, hr.secondItems, 2);
            hr.secondList.setAdapter(hr.secondAdapter);
        }
        // Both columns are refreshed even when no physicians were loaded.
        hr.updateFirstColumn();
        hr.updateSecondColumn();
        super.onPostExecute(aVoid);
    }
}
