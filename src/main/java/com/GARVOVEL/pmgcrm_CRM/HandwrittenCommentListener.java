/*
 * Stores the text typed into the handwritten-comment dialog on the chosen ProductFamilyComment
 * when Submit is pressed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

class HandwrittenCommentListener implements DialogInterface.OnClickListener {
    final CommentSubmitClickListener owner;
    final EditText input;
    final ProductFamilyComment comment;


    HandwrittenCommentListener(CommentSubmitClickListener commentSubmitClickListener, EditText editText, ProductFamilyComment productFamilyComment) {
        owner=commentSubmitClickListener;
        input=editText;
        comment=productFamilyComment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The dialog is closed before the text is checked, and errors from dismissing are
            // ignored.
            dialog.dismiss();
        }catch (Exception e){

        }
        // Blank or spaces-only input leaves the comment's previous text unchanged.
        if (input.getText() != null && !input.getText().toString().replaceAll(" ", "").equals("")) {

            comment.setComment(input.getText().toString());

        }

    }
}
