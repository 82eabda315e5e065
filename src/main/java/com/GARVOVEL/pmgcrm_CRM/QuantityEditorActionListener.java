/*
 * When the editor action fires and the text is not blank, stores the absolute value of the typed
 * integer as the line's count and returns true to mark the action handled. Otherwise it returns
 * false, so default handling goes on.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;

import java.lang.Math;

class QuantityEditorActionListener implements TextView.OnEditorActionListener {
    final MedRepActivity activity;
    final InvoiceLine line;

    QuantityEditorActionListener(MedRepActivity activity, InvoiceLine line) {
        this.activity = activity;
        this.line = line;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getText() != null) {
            if (!view.getText().toString().replaceAll(" ", "").equals("")) {
                // "-4" is stored as 4; text that is not a plain integer makes parseInt throw, and
                // nothing here catches it.
                int quantity = Math.abs(Integer.parseInt(view.getText().toString()));
                line.setCount(quantity);
                return true;
            }
        }
        return false;
    }
}
