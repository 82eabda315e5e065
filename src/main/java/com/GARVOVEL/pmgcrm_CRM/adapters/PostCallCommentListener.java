/*
 * Opens a comment dialog for one post-call entry when its row is clicked, but only if the row's
 * checkbox is ticked or the adapter is read-only; otherwise the click does nothing. An existing
 * comment is prefilled from the shared MedRepActivity collections. Editing is allowed only in the
 * editable mode, where Submit hands the text field to ProductNoteSaveListener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;

class PostCallCommentListener implements View.OnClickListener {
    final PostCallAdapter3 adapter;
    final CheckBox box;
    final PostCallAnalysis postCall;
    final int position;

    PostCallCommentListener(PostCallAdapter3 adapter, CheckBox box, PostCallAnalysis postCall, int position) {
        this.adapter = adapter;
        this.box = box;
        this.postCall = postCall;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.box.isChecked() || adapter.readOnly) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setTitle("Comment for Post Call Analysis");

            // Set up the input
            EditText input = new EditText(this.adapter.context);

            // A saved comment is shown only if the entry's id is both in postCallAnalyses and a
            // key of postCallComments; with no match the field starts empty.
            for (PostCallAnalysis analysis : MedRepActivity.postCallAnalyses) {
                if (MedRepActivity.postCallComments.containsKey(analysis.getId())) {
                    if (this.postCall.getId() == analysis.getId()) {
                        input.setText(MedRepActivity.postCallComments.get(analysis.getId()));
                    }
                }
            }

            if (!adapter.readOnly) {
                // Set up the buttons
                builder.setPositiveButton("Submit", new ProductNoteSaveListener(this, input));
                input.setEnabled(true);
            } else {
                // Read-only dialogs get no buttons, so the text can only be viewed.
                input.setEnabled(false);
            }
            builder.setView(input);

            DialogUtils.showDialog(builder.create(), this.adapter.context);
        }
    }
}
