/*
 * Handles the Submit button of the promotional material comment dialog. The field's text, empty
 * string included, goes into MedRepActivity.promotionalMaterialComments, where
 * PromotionalRowClickListener finds it to prefill the field next time, and the dialog then closes.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class CommentSubmitListener2 implements DialogInterface.OnClickListener {
    private final PromotionalRowClickListener parent;
    private final EditText commentField;

    CommentSubmitListener2(PromotionalRowClickListener parent, EditText commentText) {
        this.parent = parent;
        this.commentField = commentText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key is the id of the tapped row's material.
        MedRepActivity.promotionalMaterialComments.put(this.parent.item.getId(), this.commentField.getText()
                .toString());
        dialog.dismiss();
    }
}
