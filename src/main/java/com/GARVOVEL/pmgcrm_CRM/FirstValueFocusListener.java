/*
 * When the first value field loses focus, stores its number as the order quantity of the pending
 * order line and shows that quantity times the product's unit price. Spaces are removed before
 * parsing and the sign is dropped, so " -1 2" is read as 12.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class FirstValueFocusListener implements View.OnFocusChangeListener {

    final ProductSelectedListener parent;
    final com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine;
    final com.GARVOVEL.pmgcrm_CRM.model.Product2 product;

    FirstValueFocusListener(ProductSelectedListener parent, com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine, com.GARVOVEL.pmgcrm_CRM.model.Product2 product) {

        this.parent = parent;
        this.orderLine = orderLine;
        this.product = product;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText editText = (EditText) v;
            if (editText.getText() != null && !editText.getText().toString().replaceAll(" ", "").equals("")) {
                int quantity;
                try {
                    quantity = Math.abs(Integer.parseInt(editText.getText().toString().replaceAll(" ", "")));
                } catch (NumberFormatException e) {
                    // Text that is not an integer leaves both the order line and the shown total
                    // unchanged.
                    return;
                }

                orderLine.setOrderQty(quantity);

                // Shows at most two decimals without trailing zeros, with a period as the
                // separator whatever the device locale: a price of 2.5 with quantity 3 shows
                // "7.5".
                DecimalFormat formater = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
                parent.parent.activity.firstValueTotalText.setText(formater.format(product.getUnitPrice() * quantity));
            }
        }
    }
}
