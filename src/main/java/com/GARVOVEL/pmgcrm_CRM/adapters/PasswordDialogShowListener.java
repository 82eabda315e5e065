/*
 * Once the password dialog is shown, styles its window and replaces the positive button's click
 * handling with a PasswordSubmitListener that reads this object's fields.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    final PasswordCheckListener owner;
    final AlertDialog dialog;
    final EditText passwordField;
    final LoginResult item;
    final CheckBox confirmBox;

    PasswordDialogShowListener(PasswordCheckListener owner, AlertDialog dialog, EditText passwordField, LoginResult item, CheckBox confirmBox) {
        this.owner = owner;
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.item = item;
        this.confirmBox = confirmBox;
    }

    @Override
    public void onShow(DialogInterface d) {
        DialogUtils.applyWindowStyle(dialog.getWindow(), owner.owner.context);
        // getButton returns the button only after the dialog exists, hence onShow. A listener set
        // on the button replaces the dialog's own one, so the dialog closes only when
        // PasswordSubmitListener calls dismiss and stays open after a wrong password.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new PasswordSubmitListener(this));
    }
}
