/*
 * Runs once the password dialog is shown: it styles the dialog's window and puts
 * PasswordConfirmClickListener on the positive button.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    final MedRepActivity activity;
    final AlertDialog dialog;
    final EditText input;
    final LoginResult account;


    PasswordDialogShowListener(MedRepActivity medRepActivity, AlertDialog alertDialog, EditText passwordInput, LoginResult account2) {
        activity=medRepActivity;
        dialog=alertDialog;
        input=passwordInput;
        account=account2;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogUtils.applyWindowStyle(dialog.getWindow(), activity);

        // AlertDialog gives back its buttons only once the dialog has been created, and a listener
        // set directly on the button replaces the default auto-dismiss, so a wrong password leaves
        // the dialog open.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new PasswordConfirmClickListener(this));
    }
}
