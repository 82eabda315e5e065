/*
 * Dismiss button of the pharmacovigilance prompt: it closes the prompt, and no adverse-reaction
 * report or email is started.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class PharmaDismissListener implements DialogInterface.OnClickListener {
    final CommentSubmitClickListener owner;


    PharmaDismissListener(CommentSubmitClickListener commentSubmitClickListener) {
        owner=commentSubmitClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
