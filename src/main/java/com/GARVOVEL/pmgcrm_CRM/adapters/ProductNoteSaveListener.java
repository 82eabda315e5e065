/*
 * Saves a comment typed into a dialog: on click it stores the EditText's current text in
 * MedRepActivity.postCallComments under the id of the item at the holder's position in its
 * adapter, then dismisses the dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class ProductNoteSaveListener implements DialogInterface.OnClickListener {
    final PostCallCommentListener holder;
    final EditText input;

    ProductNoteSaveListener(PostCallCommentListener holder, EditText input) {
        this.holder = holder;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        MedRepActivity.postCallComments.put(this.holder.adapter.items.get(this.holder.position).getId(), this.input.getText().toString());
        dialog.dismiss();
    }
}
