package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.util.Log;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.model.Country;

/**
 * Opens the parameter screen only when the first stored country has the potentiality and loyalty
 * calculation enabled (value 1).
 */
class VisitTypeCheckClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    VisitTypeCheckClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        try {
            // An empty country list or any other failure is logged, and nothing opens.
            Country country = new CountryDao(this.owner.getContext()).getAll().get(0);
            if (country.getPotentialityAndLoyalityCalculation() == 1) {
                this.owner.openParameterScreen(this.owner.coverages.get(this.position));
            }
        } catch (Exception e) {
            Log.e("VisitTypeCheckClickListener", "Could not check country settings", e);
        }
    }

}
