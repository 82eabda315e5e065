/*
 * Calls showItemInfo on the MedRepActivity that is the adapter's context, passing the invoice line
 * at the captured row position. PharmacyVisitAdapter attaches it to each row's bonus image.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class VisitItemInfoListener implements View.OnClickListener {
    final PharmacyVisitAdapter adapter;
    final int position;

    VisitItemInfoListener(PharmacyVisitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MedRepActivity host = (MedRepActivity) adapter.context;
        host.showItemInfo(adapter.items.get(position));
    }
}
