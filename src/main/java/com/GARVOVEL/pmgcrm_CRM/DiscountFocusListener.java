/*
 * When the bonus-quantity field loses focus, parses it into the line's bonus quantity and shows
 * bonus × unit price in productBonusValueText.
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

class DiscountFocusListener implements View.OnFocusChangeListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;
    final InvoiceLine item;
    final Product2 product;

    DiscountFocusListener(PharmacyVisit.PharmacyVisitFragment fragment, InvoiceLine item, Product2 product) {
        this.fragment = fragment;
        this.item = item;
        this.product = product;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            EditText editText = (EditText) view;
            // Spaces are removed only for this blank check, so text of nothing but spaces changes
            // nothing.
            if (editText.getText() != null && !editText.getText().toString().replaceAll(" ", "").equals("")) {
                int value;
                try {
                    // Only the ends are trimmed. "1 0" passes the blank check above but fails to
                    // parse, so the method returns without storing anything.
                    value = abs(parseInt(editText.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    return;
                }
                // The quantity is stored before the display is updated, so the shown value always
                // belongs to a quantity that was kept.
                item.setBonusQty(value);
                // Shows this line's discount × price, for example 2 × 1.25 gives "2.5".
                // Non-numeric text has already returned, leaving the line's discount as it was.
                fragment.productBonusValueText.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(value * product.getUnitPrice())));
            }
        }
    }
}
