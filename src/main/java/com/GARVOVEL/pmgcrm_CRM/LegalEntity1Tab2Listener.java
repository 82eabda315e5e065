/*
 * On click, calls showTypeSelectionDialog on Reports_LegalEntity_1 with selector 2; the Tab1
 * listener passes 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class LegalEntity1Tab2Listener implements View.OnClickListener {
    final Reports_LegalEntity_1 activity;

    LegalEntity1Tab2Listener(Reports_LegalEntity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTypeSelectionDialog(2);
    }
}
