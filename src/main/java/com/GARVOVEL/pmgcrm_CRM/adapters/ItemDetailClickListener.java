/*
 * Asks the hosting CoverageListActivity to open the legal entity for this row position; the static
 * context must be that activity, or the cast fails.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ItemDetailClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    ItemDetailClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        ((CoverageListActivity) CoverageListAdapter.context).openLegalEntity(this.position);
    }
}
