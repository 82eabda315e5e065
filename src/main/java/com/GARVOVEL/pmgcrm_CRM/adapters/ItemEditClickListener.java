/*
 * Asks the hosting CoverageListActivity to open the physician for this row position; the static
 * context must be that activity, or the cast fails.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ItemEditClickListener implements View.OnClickListener {
    final CoverageListAdapter owner;
    final int position;

    ItemEditClickListener(CoverageListAdapter adapter, int index) {
        this.owner = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        ((CoverageListActivity) CoverageListAdapter.context).openPhysician(this.position);
    }
}
