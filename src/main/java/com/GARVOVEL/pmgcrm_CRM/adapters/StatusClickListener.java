/*
 * Handles a tap on a row's status cell: it copies the row's activity type into the adapter's
 * visitType field and runs handleRowAction. Any exception is printed instead of reaching the click
 * dispatcher.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class StatusClickListener implements View.OnClickListener {
    final TodayVisitAdapter adapter;
    final int position;

    StatusClickListener(TodayVisitAdapter todayVisitAdapter, int position) {
        this.adapter = todayVisitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VisitItem todayVisit = adapter.visits.get(position);
        adapter.visitType = todayVisit.getActivityType();
        try {
            adapter.handleRowAction(position, adapter.visitType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
