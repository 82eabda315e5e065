/*
 * Copies the chosen option's text into selectCategoryText; the choice stores no index and starts
 * no reload, so only the label changes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class TextOptionSelectListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;
    final CharSequence[] options;

    TextOptionSelectListener(ReportActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.selectCategoryText.setText(options[i]);

    }

}
