/*
 * Starts a new pending order line when a product is picked in the order product spinner, filled
 * with the current user, the product id and the product's family id as the group. The same line
 * object goes to the quantity, first value and second value focus listeners and to the add button
 * listener. Values typed into those fields therefore land on it before AddItemClickListener adds
 * it. Picking another product replaces all four listeners with ones bound to a fresh line.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ProductSelectedListener implements AdapterView.OnItemSelectedListener {

    final CategorySelectedListener parent;
    final List products;

    ProductSelectedListener(CategorySelectedListener parent, List products) {

        this.parent = parent;
        this.products = products;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        switch (pos) {
            case 0:
                return;
            default:
                // Slot 0 is blank, so row n maps to products.get(n - 1).
                com.GARVOVEL.pmgcrm_CRM.model.Product2 product = (com.GARVOVEL.pmgcrm_CRM.model.Product2) products.get(pos - 1);
                final com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine = new com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine();
                orderLine.setUserId(MedRepActivity.currentUser.getId());
                orderLine.setProductId(product.getId());
                // AddItemClickListener uses this group id together with the product id to spot
                // duplicates.
                orderLine.setGroupId(product.getProductFamilyId());

                this.parent.activity.orderPriceText.setText(product.getUnitPrice() + "");

                this.parent.activity.quantityInput.setOnFocusChangeListener(new QuantityFocusListener(this, orderLine));
                this.parent.activity.firstValueInput.setOnFocusChangeListener(new FirstValueFocusListener(this, orderLine, product));
                this.parent.activity.secondValueInput.setOnFocusChangeListener(new SecondValueFocusListener(this, orderLine, product));
                this.parent.activity.addItemButton.setOnClickListener(new AddItemClickListener(this, orderLine));

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
