/*
 * On click, calls showSelectionDialog on Reports_Physician_1 with selector 2; the Tab1 listener
 * passes 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class Physician1Tab2Listener implements View.OnClickListener {
    final Reports_Physician_1 activity;

    Physician1Tab2Listener(Reports_Physician_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectionDialog(2);
    }
}
