/*
 * Adds the pending order line for the picked product to the shared order list when the add button
 * is tapped, then rebuilds the order list view and recomputes the sales and bonus-value totals.
 * The line comes from ProductSelectedListener, whose parent CategorySelectedListener holds the
 * activity, so every UI access goes through parent.parent.activity. A line whose group id and
 * product id match one already in MedRepActivity.orderLines is refused with a toast before
 * anything changes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class AddItemClickListener implements View.OnClickListener {

    final ProductSelectedListener parent;
    final com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine;


    AddItemClickListener(ProductSelectedListener parent,
                         com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine orderLine) {

        this.parent = parent;
        this.orderLine = orderLine;
    }

    @Override
    public void onClick(View v) {

        // Duplicates are found by group id and product id rather than by object, so a second line
        // for the same product is refused even when its quantities differ.
        for (com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine line : MedRepActivity.orderLines) {
            if (line.getGroupId() == orderLine.getGroupId() && line.getProductId() == orderLine.getProductId()) {
                Toast.makeText(SBPApplicationClass.appContext, "You have already added that product to the order", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The line is added only when all three inputs return non-null text; the list refresh and
        // the totals below run in either case.
        if (parent.parent.activity.quantityInput.getText() != null && parent.parent.activity.firstValueInput.getText() != null && parent.parent.activity.secondValueInput.getText() != null) {
            if (MedRepActivity.orderLines.contains(orderLine)) {
                Toast.makeText(SBPApplicationClass.appContext, "The item allready exists", Toast.LENGTH_SHORT).show();
                return;

            } else {
                MedRepActivity.orderLines.add(orderLine);
            }
        }

        MedRepActivity.orderChanged = true;
        // The cast means MedRepActivity.orderLines must hold an ArrayList, or this line throws
        // ClassCastException.
        com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter pharmacyProductsAdapter = new com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter(parent.parent.activity, (ArrayList<com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine>) MedRepActivity.orderLines);
        parent.parent.activity.orderItemsList.setAdapter(pharmacyProductsAdapter);
        parent.parent.activity.resetOrderInputs();
        parent.parent.activity.refreshOrderList();
        parent.parent.activity.refreshOrderForm();

        // Totals run over every line in the order: a unit price of 2.5 with order quantity 4 and
        // bonus quantity 2 adds 10 to sales and 5 to value.
        double totalSales = 0;
        double totalValue = 0;
        for(com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine activityPharmacyProduct : MedRepActivity.orderLines) {
            com.GARVOVEL.pmgcrm_CRM.model.Product2 product = MedRepActivity.productDataSource.findById(activityPharmacyProduct.getProductId());

            totalSales  += product.getUnitPrice() * activityPharmacyProduct.getOrderQty();
            totalValue += product.getUnitPrice() * activityPharmacyProduct.getBonusQty();
        }

        parent.parent.activity.totalSalesText.setText(totalSales + "");
        parent.parent.activity.totalValueText.setText(totalValue + "");


    }
}
