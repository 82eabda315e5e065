/*
 * Handles a tap on a row's name: it stores the row's activity type in the adapter's shared
 * visitType field, then asks handleRowUpdate to open the legal entity or contact for that type.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class NameClickListener implements View.OnClickListener {
    final TodayVisitAdapter adapter;
    final int position;

    NameClickListener(TodayVisitAdapter todayVisitAdapter, int position) {
        this.adapter = todayVisitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VisitItem todayVisit = adapter.visits.get(position);
        adapter.visitType = todayVisit.getActivityType();
        adapter.handleRowUpdate(position, adapter.visitType);
    }
}
