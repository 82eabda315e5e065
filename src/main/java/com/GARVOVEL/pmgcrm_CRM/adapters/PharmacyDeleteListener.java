/*
 * Deletes the row at the captured position by calling deletePharmacy on the adapter's activity,
 * which must be a MedRepActivity or the cast fails.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class PharmacyDeleteListener implements View.OnClickListener {
    final PharmacyListAdapter adapter;
    final int position;

    PharmacyDeleteListener(PharmacyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MedRepActivity activity = (MedRepActivity) adapter.activity;
        activity.deletePharmacy(position);
    }
}
