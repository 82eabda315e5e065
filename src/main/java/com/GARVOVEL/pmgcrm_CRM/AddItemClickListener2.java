/*
 * Adds the line held by this listener to the shared PharmacyVisit.orderLines when the add button
 * is tapped, then rebuilds the order list, resets the page fields and recomputes the order and
 * bonus totals. A line whose activity id and product id match an existing line is refused with a
 * toast. It is added only when all three edit fields return text and its order quantity is
 * non-zero. Otherwise the list, fields and totals are still refreshed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;

class AddItemClickListener2 implements View.OnClickListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;
    final InvoiceLine item;

    AddItemClickListener2(PharmacyVisit.PharmacyVisitFragment fragment, InvoiceLine item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The duplicate check runs before the field checks, so a repeated product is refused even
        // when its quantity differs.
        for (InvoiceLine line : PharmacyVisit.orderLines) {
            if (line.getActivityId() == item.getActivityId() && line.getProductId() == item.getProductId()) {
                Toast.makeText(fragment.getActivity(), "You have already added that product to the order", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (fragment.stockEdit.getText() != null && fragment.orderQuantityEdit.getText() != null && fragment.bonusQuantityEdit.getText() != null && item.getOrderQty() != 0) {
            if (PharmacyVisit.orderLines.contains(item)) {
                Toast.makeText(fragment.getActivity(), "The item allready exists", Toast.LENGTH_SHORT).show();
                return;
            } else {
                PharmacyVisit.orderLines.add(item);
            }
        }
        PharmacyVisit.editingFinished = true;
        // A new adapter is built over the same shared list each time. The raw cast needs
        // orderLines to be an ArrayList at run time.
        PharmacyVisitAdapter adapter = new PharmacyVisitAdapter(fragment.getActivity(), (ArrayList) PharmacyVisit.orderLines);
        fragment.orderListView.setAdapter(adapter);
        fragment.resetPage1Fields();
        fragment.setupProductGroupSpinner();
        fragment.refreshPage1Totals();
        // Both totals are recomputed from every line, with the product looked up for each. For
        // example, 3 ordered and 1 bonus at unit price 2.5 give 7.5 and 2.5.
        double totalAmount = 0;
        double totalDiscount = 0;
        for (InvoiceLine line : PharmacyVisit.orderLines) {
            Product2 product = fragment.productDao.findById(line.getProductId());
            double amount = (double) line.getOrderQty() * product.getUnitPrice();
            double discount = (double) line.getBonusQty() * product.getUnitPrice();
            totalAmount += amount;
            totalDiscount += discount;
        }
        // Concatenating the double gives Java's default text, such as "7.5", not the two-decimal
        // format the focus listeners use.
        fragment.orderValueText.setText("" + totalAmount);
        fragment.bonusValueText.setText("" + totalDiscount);
    }
}
