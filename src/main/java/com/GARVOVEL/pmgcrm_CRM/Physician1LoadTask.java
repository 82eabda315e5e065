/*
 * Loads specialty names and frequent physicians from PhysicianFrequencyDao2 in the background,
 * then builds a list of distinct class names from coverage and brand frequencies, storing all of
 * it on Reports_Physician_1. On the main thread it binds both lists to PhysicianDetailRowAdapters,
 * computes class and specialty counts and sets up the two charts. The background step returns
 * early once the activity is finishing, or from API 17 destroyed, and the result is always null.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.adapters.PhysicianDetailRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao2;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.List;

class Physician1LoadTask extends AsyncTask {
    final Reports_Physician_1 activity;

    Physician1LoadTask(Reports_Physician_1 activity) {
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

        this.activity.reportAdapter = new PhysicianFrequencyDao2(this.activity);
        this.activity.specialtyNameList = this.activity.reportAdapter.getSpecialityDescriptions();
        this.activity.allPhysicians = this.activity.reportAdapter.getFrequentPhysicians();

        List<CoverageItem> coverages = new PhysicianFrequencyDao(this.activity).getAllFrequencies();
        List<String> uniqueBrands = new ArrayList<>();

        // Class names are merged in first-seen order, coverage classes before brand descriptions.
        // For example, coverage classes A, B, A and brand descriptions B, C give [A, B, C].
        for (int i = 0; i < coverages.size(); i++) {
            CoverageItem item = coverages.get(i);

            if (!uniqueBrands.contains(item.getPhysicianClass())) {
                uniqueBrands.add(item.getPhysicianClass());
            }
        }

        List<BrandRecord> brands = new DepartmentFrequencyDao(this.activity).getAllFrequencies();

        for (int i = 0; i < brands.size(); i++) {
            BrandRecord item = brands.get(i);

            if (!uniqueBrands.contains(item.getClassDescription())) {
                uniqueBrands.add(item.getClassDescription());
            }
        }

        // The cast holds because uniqueBrands was created as an ArrayList.
        this.activity.classNameList = (ArrayList<String>) uniqueBrands;

        return null;
    }

    protected void updateViews(Void v) {
        // Both lists share the same physician list object; the adapters differ only by the 1 or 2
        // they are given.
        this.activity.allPhysiciansBySpecialty = this.activity.allPhysicians;

        if (this.activity.allPhysicians != null) {
            this.activity.classAdapter = new PhysicianDetailRowAdapter(this.activity, this.activity.allPhysicians, 1);
            this.activity.classListView.setAdapter(this.activity.classAdapter);
        }

        if (this.activity.allPhysiciansBySpecialty != null) {
            this.activity.specialtyAdapter = new PhysicianDetailRowAdapter(this.activity, this.activity.allPhysiciansBySpecialty, 2);
            this.activity.specialtyListView.setAdapter(this.activity.specialtyAdapter);
        }

        // Counts are computed before the charts are set up, and they run even when the physician
        // list is null.
        this.activity.computeClassCounts();
        this.activity.computeSpecialtyCounts();

        this.activity.setupClassChart();
        this.activity.setupSpecialtyChart();

        super.onPostExecute(v);
    }
}
