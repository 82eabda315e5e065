/*
 * Same behaviour as ItemPositionClickListener: a tap shows the entity at that position through
 * showEntityAt, and the row id is ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class ItemRefreshClickListener implements AdapterView.OnItemClickListener {

    final LegalEntityActivity activity;

    ItemRefreshClickListener(LegalEntityActivity legalEntityActivity) {
        activity = legalEntityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showEntityAt(i);
    }
}
