/*
 * On click, calls showSelectionDialog on Reports_LegalEntity_2 with selector 2; the Tab1 listener
 * passes 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class LegalEntity2Tab2Listener implements View.OnClickListener {
    final Reports_LegalEntity_2 activity;

    LegalEntity2Tab2Listener(Reports_LegalEntity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectionDialog(2);
    }
}
