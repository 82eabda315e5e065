/*
 * When a product is picked, builds a new InvoiceLine for the current activity and that product and
 * shows the product's unit price. It then rebinds the stock, order-quantity and bonus-quantity
 * fields and the add button to listeners that all share that one line. Edits made in those fields
 * accumulate on the line until the add button handles it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.List;

class ProductSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final ProductCategoryListener parent;
    final List products;

    ProductSelectionListener2(ProductCategoryListener parent, List products) {
        this.parent = parent;
        this.products = products;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the empty entry added by ProductCategoryListener.
        if (position == 0) {
            return;
        }
        Product2 product = (Product2) products.get(position - 1);
        // A fresh line per selection. Replacing each field's single listener below stops the
        // listeners of an earlier selection from writing to the old line.
        InvoiceLine item = new InvoiceLine();
        item.setActivityId(PharmacyVisit.currentActivity.getId());
        item.setProductId(product.getId());
        item.setReference(product.getReference());
        // The unit price is shown as Java's default double text, such as "2.5".
        parent.fragment.orderUnitPriceText.setText("" + product.getUnitPrice());
        parent.fragment.stockEdit.setOnFocusChangeListener(new QuantityFocusListener3(this, item));
        parent.fragment.orderQuantityEdit.setOnFocusChangeListener(new ExtraAmountFocusListener(this, item, product));
        parent.fragment.bonusQuantityEdit.setOnFocusChangeListener(new QuantityFocusListener4(this, item, product));
        parent.fragment.addItemButton.setOnClickListener(new AddItemClickListener3(this, item));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
