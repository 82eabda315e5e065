/*
 * Stores the bonus quantity typed for an order line when the field loses focus, and shows its
 * value at the product's unit price.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class QuantityFocusListener4 implements View.OnFocusChangeListener {
    final ProductSelectionListener2 holder;
    final InvoiceLine item;
    final Product2 product;

    QuantityFocusListener4(ProductSelectionListener2 holder, InvoiceLine item, Product2 product) {
        this.holder = holder;
        this.item = item;
        this.product = product;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            EditText et = (EditText) v;

            if (et.getText() != null && !et.getText().toString().replaceAll(" ", "").equals("")) {
                // Spaces are removed and the sign is dropped, so " -3 " becomes 3; text that is
                // not an integer makes parseInt throw, and nothing here catches it.
                int enteredValue = Math.abs(Integer.parseInt(et.getText().toString().replaceAll(" ", "")));
                item.setBonusQty(enteredValue);
                // The format "#.##" with English symbols gives up to two decimals, so a price of
                // 2.5 times 3 shows 7.5.
                holder.parent.fragment.productBonusValueText.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).
                        format((product.getUnitPrice() * enteredValue))));


            }
        }
    }
}
