/*
 * Once the dialog is shown, passes its window to DialogUtils.applyWindowStyle along with the
 * BestTimeAdapter's context, which it reaches through the outer click listener. The dialog is
 * stored so that its window can be fetched at that moment.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class DialogShowListener implements DialogInterface.OnShowListener {
    final SundayVisitsClickListener outer;
    final AlertDialog alertDialog;

    DialogShowListener(SundayVisitsClickListener outer, AlertDialog alertDialog) {
        this.outer = outer;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        DialogUtils.applyWindowStyle(alertDialog.getWindow(),outer.adapter.context);
    }
}
