/*
 * Adds the invoice line being edited to the order list shared through MedRepActivity.invoiceLines,
 * then rebuilds the order list view and recomputes two price totals over every line. A line with
 * the same activity id and product id as one already in the list is turned away with a toast. The
 * refresh steps run whenever that first check passes, whether or not the line was added, so the
 * inputs are cleared in both cases.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;

class AddProductClickListener2 implements View.OnClickListener {
    final MedRepActivity activity;
    final InvoiceLine line;

    AddProductClickListener2(MedRepActivity activity, InvoiceLine line) {
        this.activity = activity;
        this.line = line;
    }

    @Override
    public void onClick(View unused) {
        // Duplicates are found by comparing the activity id and the product id, not by object
        // identity, so a different InvoiceLine object for the same product is still rejected.
        for (InvoiceLine hold : MedRepActivity.invoiceLines
                ) {
            if (hold.getActivityId() == line.getActivityId() && hold.getProductId() == line.getProductId()) {
                Toast.makeText(SBPApplicationClass.context, "You have already added that product to the order", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        if (activity.countEdit.getText() != null) {
            if (activity.quantityEdit.getText() != null) {
                if (activity.unitsEdit.getText() != null) {
                    // A line with zero stock is not added, but the code below still runs, so the
                    // order views are refreshed and the inputs cleared anyway.
                    if (line.getStock() != 0) {
                        if (MedRepActivity.invoiceLines.contains(line)) {
                            Toast.makeText(SBPApplicationClass.context, "The item allready exists", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            MedRepActivity.invoiceLines.add(line);

                        }
                    }
                }
            }
        }


        MedRepActivity.hasOrderChanges = true;
        PharmacyVisitAdapter orderAdapter = new PharmacyVisitAdapter(activity, (ArrayList) MedRepActivity.invoiceLines);
        activity.orderList.setAdapter(orderAdapter);
        activity.clearOrderInputs();
        activity.updateOrderSummary();
        activity.refreshOrderViews();
        // total1 sums unit price times stock and total2 sums unit price times units; a price of 10
        // with stock 3 and units 2 adds 30 and 20, shown as "30.0" and "20.0" because a double is
        // concatenated.
        double total1 = 0;
        double total2 = 0;
        for (InvoiceLine hold : MedRepActivity.invoiceLines
                ) {
            // Each price is read again from productDao by product id, so the totals use stored
            // product prices rather than anything kept on the line.
            Product2 prodholder = MedRepActivity.productDao.findById(hold.getProductId());
            total1 = total1 + (prodholder.getUnitPrice() * hold.getStock());
            total2 = total2 + (prodholder.getUnitPrice() * hold.getUnits());
        }
        activity.quantityTotalText.setText(total1 + "");
        activity.unitsTotalText.setText(total2 + "");
    }
}
