/*
 * When the order-quantity field loses focus, stores the typed number as the line's order quantity
 * and shows quantity × unit price in productOrderValueText.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static java.lang.Integer.parseInt;
import static java.lang.Math.abs;

class AmountFocusListener implements View.OnFocusChangeListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;
    final InvoiceLine item;
    final Product2 product;

    AmountFocusListener(PharmacyVisit.PharmacyVisitFragment fragment, InvoiceLine item, Product2 product) {
        this.fragment = fragment;
        this.item = item;
        this.product = product;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            EditText editText = (EditText) view;
            // Spaces are removed before the blank check. Blank text leaves the stored quantity
            // unchanged.
            if (editText.getText() != null && !editText.getText().toString().replaceAll(" ", "").equals("")) {
                // abs turns "-4" into 4, and " 1 2" becomes 12 once the spaces are stripped.
                int value = abs(parseInt(editText.getText().toString().replaceAll(" ", "")));
                item.setOrderQty(value);
                // "#.##" with English symbols gives at most two decimals and a dot separator
                // whatever the device locale. For example, 3 × 1.333 = 3.999 shows "4".
                fragment.productOrderValueText.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(value * product.getUnitPrice())));
            }
        }
    }
}
