/*
 * Serves as a dialog click handler whose onClick does nothing, so a click has no effect beyond the
 * dialog's own behaviour.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    EmptyDialogClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
