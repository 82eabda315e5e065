/*
 * When the units field loses focus, removes all spaces from its text, stores the absolute integer
 * value as the line's units and shows unit price times units in unitsPriceText. Blank text, or the
 * field gaining focus, leaves everything as it was.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class UnitsFocusListener implements View.OnFocusChangeListener {
    final MedRepActivity unitsWatcher;
    final InvoiceLine line;
    final Product2 product;

    UnitsFocusListener(MedRepActivity unitsWatcher, InvoiceLine line, Product2 product) {
        this.unitsWatcher = unitsWatcher;
        this.line = line;
        this.product = product;
    }

    @Override
    public void onFocusChange(View view, boolean focusChange) {
        if (!focusChange) {
            EditText quantityUnits = (EditText) view;
            if (quantityUnits.getText() != null) {
                if (!quantityUnits.getText().toString().replaceAll(" ", "").equals("")) {
                    // Spaces are removed before parsing, so "1 2" is read as 12, and "-3" is
                    // stored as 3; any other non-digit text makes parseInt throw.
                    int units = Math.abs(Integer.parseInt(quantityUnits.getText().toString().replaceAll(" ", "")));
                    line.setUnits(units);
                    // "#.##" rounds to two decimals and drops trailing zeros; a price of 1.999
                    // with 2 units gives 3.998, shown as "4".
                    unitsWatcher.unitsPriceText.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(product.getUnitPrice() * units)));
                }
            }
        }
    }
}
