/*
 * When the quantity field loses focus, stores its number as the stock of the pending order line,
 * with spaces removed and the sign dropped.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

class QuantityFocusListener implements View.OnFocusChangeListener {

    final ProductSelectedListener parent;
    final com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine;

    QuantityFocusListener(ProductSelectedListener parent, com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine) {

        this.parent = parent;
        this.orderLine = orderLine;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) v;
            // Blank or space-only text leaves the stock unchanged.
            if (editText.getText() != null && !editText.getText().toString().replaceAll(" ", "").equals("")) {
                int quantity = Math.abs(Integer.parseInt(editText.getText().toString().replaceAll(" ", "")));

                orderLine.setStock(quantity);
            }
        }
    }
}
