/*
 * Click handler bound to one row position; on click it casts the adapter's shared appContext to
 * CoverageListActivity and calls openPhysician with that position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ActivityClickListener implements android.view.View.OnClickListener {
    final CoverageListAdapter2 adapter;
    final int position;

    ActivityClickListener(CoverageListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        ((CoverageListActivity) CoverageListAdapter2.appContext).openPhysician(position);
    }
}
