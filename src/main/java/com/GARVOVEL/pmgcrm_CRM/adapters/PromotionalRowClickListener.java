/*
 * Opens a comment dialog when a promotional material row is tapped, but only if its checkbox is
 * checked or the adapter is read-only. The field is prefilled from MedRepActivity's stored
 * comments. In editable mode a Submit button hands the field to CommentSubmitListener2, which
 * stores the text; read-only mode shows the comment disabled and without a Submit button.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;

class PromotionalRowClickListener implements View.OnClickListener {
    private final PromotionalMaterialAdapter adapter;
    private final CheckBox checkBox;
    /**
     * CommentSubmitListener2 reads this item to get the id under which the comment is stored.
     */
    final PromotionalMaterial item;
    final int position;

    PromotionalRowClickListener(PromotionalMaterialAdapter adapter, CheckBox checkBox, PromotionalMaterial promotionalMaterial, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = promotionalMaterial;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // In editable mode a tap on an unchecked row does nothing.
        if (checkBox.isChecked() || this.adapter.readOnly) {
            AlertDialog.Builder dialogBox = new AlertDialog.Builder(
                    adapter.context);
            dialogBox
                    .setTitle("Comment for Promotional Material");
            final EditText commentText = new EditText(
                    adapter.context);
            // The field is prefilled only when an entry of MedRepActivity.promotionalMaterials has
            // this item's id and that id is a key in MedRepActivity.promotionalMaterialComments.
            for (PromotionalMaterial obj : MedRepActivity.promotionalMaterials) {
                if (MedRepActivity.promotionalMaterialComments
                        .containsKey(obj.getId())) {
                    if (item.getId() == obj.getId()) {
                        commentText.setText(MedRepActivity.promotionalMaterialComments
                                .get(obj.getId()));
                    }
                }
            }

            // A read-only dialog has no Submit button and a disabled field, so the stored comment
            // cannot be changed from it.
            if (!this.adapter.readOnly) {
                dialogBox.setPositiveButton("Submit",
                        new CommentSubmitListener2(this, commentText));
                commentText.setEnabled(true);
            } else {
                commentText.setEnabled(false);
            }

            dialogBox.setView(commentText);
            DialogUtils.show(dialogBox.create(), adapter.context);
        }
    }
}
