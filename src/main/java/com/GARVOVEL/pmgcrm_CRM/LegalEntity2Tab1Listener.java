/*
 * On click, calls showSelectionDialog on Reports_LegalEntity_2 with selector 1; the Tab2 listener
 * passes 2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class LegalEntity2Tab1Listener implements View.OnClickListener {
    final Reports_LegalEntity_2 activity;

    LegalEntity2Tab1Listener(Reports_LegalEntity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectionDialog(1);
    }
}
