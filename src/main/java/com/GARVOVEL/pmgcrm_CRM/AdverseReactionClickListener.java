/*
 * Reacts to the Yes answer on the pharmacovigilance prompt built by CommentSubmitClickListener by
 * opening a text-input dialog for the adverse reaction. Its Send button goes to
 * AdverseReactionSendListener, which reads the same EditText, and its Dismiss button goes to
 * AdverseReactionCancelListener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

class AdverseReactionClickListener implements DialogInterface.OnClickListener {
    final CommentSubmitClickListener owner;
    final ProductFamilyComment comment;


    AdverseReactionClickListener(CommentSubmitClickListener commentSubmitClickListener, ProductFamilyComment productFamilyComment) {
        owner=commentSubmitClickListener;
        comment=productFamilyComment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indication and adoption status must both be chosen first, except when the current
        // visit's act type is 4, where the dialog opens without them and the report later leaves
        // those fields blank.
        if(owner.adoptionStatus==null||owner.indication==null){
            if(MedRepActivity.currentVisit.getActType()!=4) {
                Toast toast=Toast.makeText(owner.activity, "Please Select Indication and Adoption Status first ", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }


        final EditText input = new EditText(owner.activity);


        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        AlertDialog alert = builder.setTitle("Enter Adverse reaction")
                .setView(input)
                .setPositiveButton("Send", new AdverseReactionSendListener(this,input))
                .setNegativeButton("Dismiss", new AdverseReactionCancelListener(this))
                .create();
        DialogUtils.show(alert, owner.activity);
    }
}
