/*
 * Click listener that shows the password-change dialog built in ProfileFragment.bindViews, read
 * from the fragment at click time, using DialogUtils with the given activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class PasswordDialogClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    final Activity activity;

    PasswordDialogClickListener(ProfileFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialog(owner.passwordDialog, activity);
    }
}
