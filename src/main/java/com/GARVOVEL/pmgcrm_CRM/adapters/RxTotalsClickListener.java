/*
 * Recomputes the figures for the product chosen in the second spinner. It sums the cached product
 * and sample rows that match the current plan's physician and legal entity and this product. It
 * writes the results into the adapter's new-value views and then attaches a save listener to the
 * update icon. Units count toward the product total only once they are in the static
 * productRowCache.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class RxTotalsClickListener implements View.OnClickListener {
    final RxUnitsEditorActionListener owner;

    RxTotalsClickListener(RxUnitsEditorActionListener editorListener) {
        this.owner = editorListener;
    }

    @Override
    public void onClick(View view) {
        double productTotal = 0.0d;
        double sampleTotal = 0.0d;
        // productTotal sums price × units from productRowCache. sampleTotal sums price × width from
        // sampleRowCache, where zone, row and depth hold the physician, legal entity and product ids.
        for (Invoice invoice : CoverageListAdapter.productRowCache) {
            if (invoice.getPhysicianId() == CoverageListAdapter.currentPlan.getPhysicianId() && invoice.getLegalEntityId() == CoverageListAdapter.currentPlan.getLegalEntityId() && invoice.getProductId() == this.owner.entry.getId()) {
                // A ProductDao lookup runs for each matching row to get the unit price, which is
                // multiplied by the units the editor stored in shipping.
                productTotal += new ProductDao(this.owner.owner.owner.owner.getContext()).findById(invoice.getProductId()).getUnitPrice() * invoice.getShipping();
            }
        }
        for (Reading reading : CoverageListAdapter.sampleRowCache) {
            if (reading.getPhysicianId() == CoverageListAdapter.currentPlan.getPhysicianId() && reading.getLegalEntityId() == CoverageListAdapter.currentPlan.getLegalEntityId() && reading.getProductId() == this.owner.entry.getId()) {
                sampleTotal += new ProductDao(this.owner.owner.owner.owner.getContext()).findById(reading.getProductId()).getUnitPrice() * reading.getQuantity();
            }
        }
        // The int cast truncates, so a total of 299.9 shows as 299; potential is the sum of both
        // totals.
        this.owner.owner.owner.owner.newLoyaltyView.setText("" + ((int) productTotal));
        this.owner.owner.owner.owner.newPotentialView.setText("" + ((int) (productTotal + sampleTotal)));
        // Example: productTotal=300 and sampleTotal=100 give potential 400 and "75 % ". "##" rounds
        // half-even, so 62.5 shows as 62. When both sums are 0 the percentage shows as 0.
        this.owner.owner.owner.owner.newLoyaltyPercentView.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((productTotal + sampleTotal) == 0.0d ? 0.0d : (productTotal / (productTotal + sampleTotal)) * 100.0d) + " % ");
        // The save listener is attached here, so pressing updateIcon after a calculation copies
        // these figures into the saved views.
        this.owner.owner.owner.owner.updateIcon.setOnClickListener(new RxSaveClickListener(this));
    }
}
