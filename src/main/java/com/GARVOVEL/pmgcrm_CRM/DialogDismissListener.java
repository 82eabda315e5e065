/*
 * When the dialog is dismissed, calls onDestroy on the activity's loader and discards any
 * exception that call throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MedRepActivity activity;

    DialogDismissListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            activity.loader.onDestroy();
        } catch (Exception e) {
        }
    }
}
