/*
 * Negative-button handler for the adverse-reaction input dialog: it only dismisses the dialog, so
 * the typed text is dropped and nothing is sent.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class AdverseReactionCancelListener implements DialogInterface.OnClickListener {
    final AdverseReactionClickListener owner;


    AdverseReactionCancelListener(AdverseReactionClickListener adverseReactionClickListener) {
        owner=adverseReactionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
