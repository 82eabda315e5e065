/*
 * Calls showBonusInfo on the MedRepActivity that is the adapter's context, passing the invoice
 * line at the captured row position. PharmacyVisitAdapter attaches it to each row's product image.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class VisitBonusClickListener implements View.OnClickListener {
    final PharmacyVisitAdapter adapter;
    final int position;

    VisitBonusClickListener(PharmacyVisitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MedRepActivity host = (MedRepActivity) adapter.context;
        host.showBonusInfo(adapter.items.get(position));
    }
}
