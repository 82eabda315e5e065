/*
 * When the editor action fires on the field, stores the typed number as the line's stock.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;

import static java.lang.Integer.parseInt;
import static java.lang.Math.abs;

class QuantityEditorListener implements TextView.OnEditorActionListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;
    final InvoiceLine item;

    QuantityEditorListener(PharmacyVisit.PharmacyVisitFragment fragment, InvoiceLine item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Blank or spaces-only text returns false and leaves the quantity as it was. Spaces are
        // stripped before parsing too.
        if (textView.getText() != null && !textView.getText().toString().replaceAll(" ", "").equals("")) {
            // abs and space stripping make "-7" become 7 and " 1 2" become 12.
            int value = abs(parseInt(textView.getText().toString().replaceAll(" ", "")));
            item.setStock(value);
            // Returning true consumes the editor action. Blank text leaves it unconsumed.
            return true;
        } else {
            return false;
        }
    }
}
