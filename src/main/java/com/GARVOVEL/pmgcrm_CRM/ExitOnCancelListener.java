/*
 * Dialog button handler that closes the held MedRepActivity by calling finish() on any click,
 * whatever button index arrives.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnClickListener {
    final MedRepActivity activity;

    ExitOnCancelListener(MedRepActivity medrepactivity) {
        activity = medrepactivity;
    }

    public void onClick(DialogInterface dialog, int i) {
        activity.finish();
    }
}
