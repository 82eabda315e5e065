/*
 * Shows the entity at the tapped list position through showEntityAt; the row id argument is not
 * used.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class ItemPositionClickListener implements AdapterView.OnItemClickListener {

    final LegalEntityActivity activity;

    ItemPositionClickListener(LegalEntityActivity legalEntityActivity) {
        activity = legalEntityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showEntityAt(i);
    }
}
