/*
 * On focus loss, stores the typed number as the line's stock. Nothing is shown on the fragment.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;

import static java.lang.Integer.parseInt;
import static java.lang.Math.abs;

class QuantityFocusListener3 implements View.OnFocusChangeListener {
    final ProductSelectionListener2 parent;
    final InvoiceLine item;

    QuantityFocusListener3(ProductSelectionListener2 parent, InvoiceLine item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            EditText editText = (EditText) view;
            // Blank or spaces-only text leaves the stock unchanged.
            if (editText.getText() != null && !editText.getText().toString().replaceAll(" ", "").equals("")) {
                // Spaces are removed and the sign is dropped: "1 5" gives 15, "-3" gives 3.
                int value = abs(parseInt(editText.getText().toString().replaceAll(" ", "")));
                item.setStock(value);
            }
        }
    }
}
