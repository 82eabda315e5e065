/*
 * When the quantity field loses focus, stores the typed number as the line's stock and shows unit
 * price times that number in quantityPriceText. Nothing happens when the field gains focus or when
 * its text is blank.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class QuantityFocusListener2 implements View.OnFocusChangeListener {
    final MedRepActivity activity;
    final InvoiceLine line;
    final Product2 product;

    QuantityFocusListener2(MedRepActivity activity, InvoiceLine line, Product2 product) {
        this.activity = activity;
        this.line = line;
        this.product = product;
    }

    @Override
    public void onFocusChange(View view, boolean focusChange) {
        if (!focusChange) {
            EditText quantityEdit = (EditText) view;
            if (quantityEdit.getText() != null) {
                if (!quantityEdit.getText().toString().replaceAll(" ", "").equals("")) {
                    // A negative entry is stored as positive, so "-3" becomes stock 3.
                    int quantity = Math.abs(Integer.parseInt(quantityEdit.getText().toString()));
                    line.setStock(quantity);
                    // "#.##" keeps at most two decimals, and the English symbols make the
                    // separator a dot; a unit price of 2.5 with quantity 3 shows "7.5".
                    activity.quantityPriceText.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(product.getUnitPrice() * quantity)));
                }
            }
        }
    }
}
