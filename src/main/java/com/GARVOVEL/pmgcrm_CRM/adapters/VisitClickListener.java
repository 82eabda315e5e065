package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.model.Country;

/**
 * Opens the affiliation parameter screen for this row, but only when the first country record has
 * the potentiality and loyalty calculation enabled (value 1).
 */
class VisitClickListener implements View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;

    VisitClickListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        try {
            boolean calculationEnabled = new CountryDao(CoverageListAdapter2.appContext)
                    .getAll().get(0).getPotentialityAndLoyalityCalculation() == 1;
            if (calculationEnabled)
                adapter.openAffiliationParameters(adapter.displayedItems.get(position));
        } catch (Exception exception) {
            // Any failure here, including an empty country table that makes get(0) throw, simply
            // leaves the details closed.
            return;
        }

    }
}
