/*
 * Handles a tap on a row's physician name by opening that row's legal entity; openRowView ignores
 * the type argument taken from the adapter.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

class PhysicianClickListener implements View.OnClickListener {
    final TodayVisitAdapter adapter;
    final int position;

    PhysicianClickListener(TodayVisitAdapter todayVisitAdapter, int position) {
        this.adapter = todayVisitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openRowView(position, adapter.visitType);
    }
}
