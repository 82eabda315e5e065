/*
 * Checks the password typed into the approval dialog against the password held in the stored
 * LoginResult.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;

class PasswordConfirmClickListener implements View.OnClickListener {
    final PasswordDialogShowListener owner;


    PasswordConfirmClickListener(PasswordDialogShowListener passwordDialogShowListener) {
        owner=passwordDialogShowListener;
    }

    @Override
    public void onClick(View view) {

        // Blank or spaces-only input does nothing, and the dialog stays open.
        if(owner.input.getText()==null||owner.input.getText().toString()==null
                ||owner.input.getText().toString().replaceAll(" ","").equals("")
                ){

        }else{
            LoginResult dataItem=owner.account;
            // An exact, case-sensitive match sets the current visit's approval state to 2, marks
            // the password confirmed and closes the dialog; a mismatch shows a toast and keeps the
            // dialog open for another try.
            if(dataItem.getPassword().equals(owner.input.getText().toString())){
                MedRepActivity.currentVisit.setApprovalState(2);

                MedRepActivity.currentVisit.setPasswordConfirmed(true);

                owner.dialog.dismiss();

            }else{
                Toast toast=Toast.makeText(owner.activity, "Password is not correct", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
