/*
 * Styles the Tuesday visits dialog's window when it appears, using the context of the adapter held
 * by the click listener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class TuesdayShowListener implements android.content.DialogInterface.OnShowListener {
    TuesdayShowListener(TuesdayVisitsClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    final TuesdayVisitsClickListener listener;
    final AlertDialog dialog;

    public void onShow(DialogInterface dialogInterface) {
        // The stored dialog is the one this listener was registered on.
        DialogUtils.applyWindowStyle(this.dialog.getWindow(), listener.adapter.context);
    }
}
