/*
 * Confirms the comment choice for one product visit: it finds the first checked
 * ProductFamilyComment in activity.comments, shows its description in the comment label, closes
 * the comment dialog and then opens follow-up dialogs for special comments. A checked handwritten
 * comment opens a text dialog whose Submit is handled by HandwrittenCommentListener. A checked
 * pharmacovigilance report opens a yes/dismiss prompt wired to AdverseReactionClickListener and
 * PharmaDismissListener. The adoption status, indication and product held here are read by those
 * follow-up listeners through their owner field.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;

class CommentSubmitClickListener implements View.OnClickListener {
    final MedRepActivity activity;
    final SyncState adoptionStatus;
    final Indication indication;
    final Product3 product;


    CommentSubmitClickListener(MedRepActivity medRepActivity, SyncState adoptionStatus2, Indication indication2, Product3 product2) {
        activity=medRepActivity;
        adoptionStatus=adoptionStatus2;
        indication=indication2;
        product=product2;
    }

    @Override
    public void onClick(View view) {
        // Only the first checked comment is shown in the label, even if several are checked.
        int selectedAlternativeIndex = -1;
        boolean noneSelected = true;
        if (activity.comments.size() > 0) {
            for (int index = 0; index < activity.comments.size(); index++) {
                if (activity.comments.get(index).isChecked()) {
                    selectedAlternativeIndex = index;
                    noneSelected = false;
                    break;
                }
            }
        }
        // With no comments, or none checked, the label falls back to the placeholder text Comment.
        if (noneSelected || selectedAlternativeIndex == -1) {
            activity.commentLabel.setText("Comment");
        } else {
            activity.commentLabel.setText(activity.comments.get(selectedAlternativeIndex).getDescription());
        }

        activity.commentDialog.dismiss();
        // Descriptions are matched case-insensitively, e.g. Handwritten Comment matches, but extra
        // or missing spaces do not.
        for(int _k=0; _k<activity.comments.size();_k++) {

            ProductFamilyComment productFamilyComment = activity.comments.get(_k);
            if (activity.comments.get(_k).getDescription().toLowerCase().equals("handwritten comment")) {
                if (activity.comments.get(_k).isChecked()) {
                    final EditText input = new EditText(activity);


                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog alert = builder.setTitle("Enter Handwritten Comment")
                            .setView(input)
                            .setPositiveButton("Submit", new HandwrittenCommentListener(this,input,productFamilyComment))
                            .create();
                    DialogUtils.show(alert, activity);


                }
            }


            if (activity.comments.get(_k).getDescription().toLowerCase().equals("pharmacovigilance report")) {
                if (activity.comments.get(_k).isChecked()) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog alert = builder.setTitle("Pharma Covigilance")
                            .setMessage("Pharma Covigilance is selected, would you like to send an email? ")
                            .setNegativeButton("Dismiss", new PharmaDismissListener(this))

                            .setPositiveButton("Yes", new AdverseReactionClickListener(this,productFamilyComment))
                            .create();

                    DialogUtils.show(alert, activity);
                    // The loop stops at the first checked pharmacovigilance comment, so at most
                    // one such prompt opens; handwritten dialogs found earlier in the list are
                    // still shown.
                    break;
                }
            }
        }
    }
}
