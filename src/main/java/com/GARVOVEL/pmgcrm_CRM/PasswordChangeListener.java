/*
 * Validates the profile fragment's three password fields and, when they pass, stores the new
 * password in the login session and in the person record. The checks run in order: all three
 * fields valid through isValidText, the old password equal to the stored one, and the new password
 * equal to its confirmation. The first check that fails shows its Toast and stops.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

class PasswordChangeListener implements View.OnClickListener
{
    final ProfileFragment owner;
    final Activity activity;

    PasswordChangeListener(ProfileFragment owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        String oldPassword = this.owner.oldPasswordField.getText().toString();
        String newPassword = this.owner.newPasswordField.getText().toString();
        String onfirmPassword = this.owner.confirmPasswordField.getText().toString();
        boolean emptyTest = (this.owner.isValidText(oldPassword)) && (this.owner.isValidText(newPassword)) && (this.owner.isValidText(onfirmPassword));

        if (emptyTest == false) {
            Toast.makeText(this.activity, "Empty Password !", Toast.LENGTH_LONG).show();
        } else if (!this.owner.sameText(owner.password, oldPassword)) {
            Toast.makeText(this.activity, "This Password does not match the old one !", Toast.LENGTH_LONG).show();
        } else if (!this.owner.sameText(newPassword, onfirmPassword)) {
            Toast.makeText(this.activity, "Not matching Password !", Toast.LENGTH_LONG).show();
        } else {
            this.owner.currentUser.setPassword(newPassword);

            AppUtils.saveLoginSession(activity, this.owner.currentUser);
            // The flags are set after saveLoginSession and before updatePerson, so the person
            // record is written with isUpdated 1 and isSubmitted 0.
            this.owner.currentUser.setIsUpdated(1);
            this.owner.currentUser.setIsSubmitted(0);
            // The dialog closes before the database write, so a failed update shows no message.
            this.owner.passwordDialog.dismiss();

            if (this.owner.repository.updatePerson(this.owner.currentUser))
                Toast.makeText(this.activity, "Done ", Toast.LENGTH_LONG).show();
            // The fields are cleared whether or not updatePerson succeeded.
            this.owner.oldPasswordField.setText(null);
            this.owner.newPasswordField.setText(null);
            this.owner.confirmPasswordField.setText(null);
        }
    }
}
