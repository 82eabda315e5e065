/*
 * When the dialog is confirmed, reads the text of the DistanceTextView field and passes it
 * unchanged to filterByDistance on the activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class EditTextConfirmListener implements DialogInterface.OnClickListener {
    final LegalEntityActivity activity;
    final EditText input;
    final View view;


    EditTextConfirmListener(LegalEntityActivity legalEntityActivity, View v) {
        activity = legalEntityActivity;
        view = v;
        // The EditText is looked up once, at construction, so the view must already contain
        // R.id.DistanceTextView by then.
        input = (EditText) view.findViewById(R.id.DistanceTextView);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An exception from reading the text or from filterByDistance is printed and then handed
        // to the thread's default uncaught-exception handler.
        try {
            String value = input.getText().toString();
            activity.filterByDistance(value);
        } catch (Exception ex) {
            ex.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }
}
