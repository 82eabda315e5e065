package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Computes new loyalty, potential and loyalty percent for the current product at the selected
 * physician and legal entity.
 */
class RxTotalsClickListener implements View.OnClickListener {
    final RxUnitsEditorActionListener owner;

    RxTotalsClickListener(RxUnitsEditorActionListener editorListener) {
        this.owner = editorListener;
    }

    @Override
    public void onClick(View view) {
        double d = 0.0d;
        double d2 = 0.0d;
        // d sums price × units from productRowCache. d2 sums price × width from sampleRowCache,
        // where zone, row and depth hold the physician, legal entity and product ids.
        for (Invoice next : CoverageListAdapter.productRowCache) {
            if (next.getQuantity() == CoverageListAdapter.currentPlan.getPhysicianId() && next.getDiscount() == CoverageListAdapter.currentPlan.getLegalEntityId() && next.getSubtotal() == this.owner.entry.getId()) {
                d += new ProductDao(this.owner.owner.owner.owner.getContext()).findById(next.getSubtotal()).getPrice() * next.getShipping();
            }
        }
        for (Reading next1 : CoverageListAdapter.sampleRowCache) {
            if (next1.getZone() == CoverageListAdapter.currentPlan.getPhysicianId() && next1.getRow() == CoverageListAdapter.currentPlan.getLegalEntityId() && next1.getDepth() == this.owner.entry.getId()) {
                d2 += new ProductDao(this.owner.owner.owner.owner.getContext()).findById(next1.getDepth()).getPrice() * next1.getWidth();
            }
        }
        // The int casts truncate, so 249.9 shows as 249.
        this.owner.owner.owner.owner.newLoyaltyView.setText("" + ((int) d));
        this.owner.owner.owner.owner.newPotentialView.setText("" + ((int) (d + d2)));
        // Example: d=300 and d2=100 give potential 400 and "75 % ". "##" rounds half-even, so 62.5
        // shows as 62. When both sums are 0 the percentage shows as 0.
        this.owner.owner.owner.owner.newLoyaltyPercentView.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((d + d2) == 0.0d ? 0.0d : (d / (d + d2)) * 100.0d) + " % ");
        // Saving is only wired after a calculation, so the values it copies are always this
        // calculation's results.
        this.owner.owner.owner.owner.updateIcon.setOnClickListener(new RxSaveClickListener(this));
    }
}
