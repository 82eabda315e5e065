/*
 * Dialog button handler that closes the held MedRepActivity by calling finish() on any click,
 * whatever button index arrives.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ExitOnRetryListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;

    ExitOnRetryListener(MedRepActivity s_radioButton) {
        activity = s_radioButton;
    }

    public void onClick(DialogInterface dialog, int i) {
        activity.finish();
    }
}
