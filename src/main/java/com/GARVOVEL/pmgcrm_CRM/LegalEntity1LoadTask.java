/*
 * Loads legal-entity type names, legal entities and affiliated physicians from
 * PersonAffiliationDao in the background and stores them on Reports_LegalEntity_1. On the main
 * thread it then binds the two lists, computes counts and draws the two charts. Both steps return
 * early once the activity is finishing, or from API 17 destroyed, so a closing screen is neither
 * queried nor updated. The activity's fields are the only channel between the steps, and the
 * task's result is always null.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonAffiliationDao;

class LegalEntity1LoadTask extends AsyncTask {
    final Reports_LegalEntity_1 activity;

    LegalEntity1LoadTask(Reports_LegalEntity_1 activity) {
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

        // The DAO is kept on the activity too, and each query writes straight into an activity
        // field that updateViews reads later.
        this.activity.personAffiliationDao = new PersonAffiliationDao(this.activity);
        this.activity.mTypeNames = this.activity.personAffiliationDao.getLegalEntityTypeDescriptions();
        this.activity.mAllLegalEntities = this.activity.personAffiliationDao.getPersonLegalEntities();
        this.activity.mAllPhysicians = this.activity.personAffiliationDao.getAffiliatedPhysicians();

        return null;
    }

    protected void updateViews(Void v) {
        Activity activity = this.activity;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        } else if (activity == null || activity.isFinishing()) {
            return;
        }

        // An adapter is attached only to a list whose data is not null; the adapter gets 1 for the
        // legal-entity list and 2 for the physician list.
        if (this.activity.mAllLegalEntities != null) {
            this.activity.mLegalEntityNameAdapter = new PhysicianRowAdapter(this.activity, this.activity.mAllLegalEntities, 1);
            this.activity.mLegalEntityNameTypeList.setAdapter(this.activity.mLegalEntityNameAdapter);
        }

        if (this.activity.mAllPhysicians != null) {
            this.activity.mPhysicianTypeAdapter = new PhysicianRowAdapter(this.activity, this.activity.mAllPhysicians, 2);
            this.activity.mPhysicianLegalTypeList.setAdapter(this.activity.mPhysicianTypeAdapter);
        }

        // Counts are computed before the charts are drawn, and they run even when a list is null.
        this.activity.computeNameTypeCounts();
        this.activity.computeSpecialtyCounts();

        this.activity.drawNameTypeChart();
        this.activity.drawSpecialtyChart();

        super.onPostExecute(v);
    }
}
