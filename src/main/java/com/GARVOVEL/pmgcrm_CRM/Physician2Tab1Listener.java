/*
 * On click, calls showSelectionDialog on Reports_Physician_2 with selector 1; the Tab2 listener
 * passes 2.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class Physician2Tab1Listener implements View.OnClickListener {
    final Reports_Physician_2 activity;

    Physician2Tab1Listener(Reports_Physician_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectionDialog(1);
    }
}
