/*
 * Handles a tap on the warning directions icon of a row whose address is blank or the text "null",
 * opening that row's legal entity.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

class DirectionsMissingListener implements View.OnClickListener {
    final TodayVisitAdapter adapter;
    final int position;

    DirectionsMissingListener(TodayVisitAdapter todayVisitAdapter, int position) {
        this.adapter = todayVisitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openRowView(position, adapter.visitType);
    }
}
