/*
 * Wires the password dialog once it is on screen. It applies the app's window style and attaches
 * PasswordConfirmListener2 to the positive button. It passes itself as the holder of the visit,
 * times, user and list that the handler reads.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

import java.util.List;

class PasswordDialogShowListener2 implements DialogInterface.OnShowListener{

    final ActivityItemClickListener owner;
    final AlertDialog dialog;

    final EditText passwordField;
    final LoginResult user;
    final Activity2 visit;
    final String startTime;
    final String endTime;
    final List items;

    PasswordDialogShowListener2(final ActivityItemClickListener owner, final AlertDialog dialog, final EditText passwordField,
                                final LoginResult user, final Activity2 visit, final String startTime, final String endTime,
                                final List items) {
        this.owner = owner;
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.user = user;
        this.visit = visit;
        this.startTime = startTime;
        this.endTime = endTime;
        this.items = items;
    }

    @Override
    public void onShow(DialogInterface ignore) {
        // Styling errors are ignored, so the button is still wired.
        try {
            DialogUtils.applyWindowStyle(dialog.getWindow(), owner.c.context);
        }catch (Exception x){
        }

        // AlertDialog creates its buttons only when shown, which is why this runs in onShow.
        // Setting this listener also stops the button from closing the dialog by itself.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new PasswordConfirmListener2(this));
    }
}
