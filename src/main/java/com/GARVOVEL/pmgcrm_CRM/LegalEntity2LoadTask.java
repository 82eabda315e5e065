/*
 * Loads brick names and legal-entity locations from LegalEntityFrequencyDao in the background and
 * stores them on Reports_LegalEntity_2. On the main thread it then binds both lists to
 * PhysicianGpsRowAdapters, computes brick and GPS counts and refreshes the two charts. The
 * background step returns early once the activity is finishing, or from API 17 destroyed, and the
 * result is always null.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianGpsRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityFrequencyDao;

class LegalEntity2LoadTask extends AsyncTask {
    final Reports_LegalEntity_2 activity;

    LegalEntity2LoadTask(Reports_LegalEntity_2 activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] variables) {
        return loadData((Void[]) variables);
    }

    @Override
    protected void onPostExecute(Object o) {
        updateViews((Void) o);
    }

    protected Void loadData(Void... params) {
        Activity activity = this.activity;

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
        } else if (activity == null || activity.isFinishing()) {
            return null;
        }

        this.activity.frequencyDao = new LegalEntityFrequencyDao(this.activity);
        this.activity.brickList = this.activity.frequencyDao.getBrickNames();
        this.activity.allEntities = this.activity.frequencyDao.getLegalEntityLocations();

        return null;
    }

    /**
     * Performs UI operations after the data has been loaded.
     */
    protected void updateViews(Void v) {

        if (this.activity.allEntities != null) {
            this.activity.legalEntityAdapter = new PhysicianGpsRowAdapter(this.activity, this.activity.allEntities, 1);
            this.activity.legalEntityList.setAdapter(this.activity.legalEntityAdapter);
        }

        // Both lists are backed by the same entity list object; the adapters differ only by the 1
        // or 2 they are given.
        this.activity.allSpecialtyEntities = this.activity.allEntities;

        if (this.activity.allSpecialtyEntities != null) {
            this.activity.physicianAdapter = new PhysicianGpsRowAdapter(this.activity, this.activity.allSpecialtyEntities, 2);
            this.activity.physicianList.setAdapter(this.activity.physicianAdapter);
        }

        // Counts are computed before the chart updates, and they run even when the entity list is
        // null.
        this.activity.computeBrickCounts();
        this.activity.computeGpsCounts();

        this.activity.updateLegalEntityChart();
        this.activity.updatePhysicianChart();
    }
}
