/*
 * Stores the RX units typed for one product when the editor action fires. It builds a row with the
 * logged-in person's team id, the current plan's physician and legal entity, the product id and
 * the units. It inserts that row through AffiliationProductPackDao, mirrors it in the static
 * productRowCache, and then attaches a totals listener for this product to the calculate button.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

class RxUnitsEditorActionListener implements TextView.OnEditorActionListener {
    final SecondSpinnerSelectListener owner;
    final Product2 entry;

    RxUnitsEditorActionListener(SecondSpinnerSelectListener secondListener, Product2 product) {
        this.owner = secondListener;
        this.entry = product;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Empty or space-only text leaves the database and cache untouched. Returning false on
        // every path leaves the editor's default action handling in place.
        if (textView.getText() == null || textView.getText().toString().replaceAll(" ", "").equals("")) {
            return false;
        }
        try {
            Invoice invoice = new Invoice();
            invoice.setTax(new TeamDao(this.owner.owner.owner.getContext()).getByPersonId(AppUtils.getLoginSession(this.owner.owner.owner.getContext()).getId()).getId());
            invoice.setQuantity(CoverageListAdapter.currentPlan.getPhysicianId());
            invoice.setDiscount(CoverageListAdapter.currentPlan.getLegalEntityId());
            invoice.setSubtotal(this.entry.getId());
            // parseInt does not trim, so " 12" throws, and so does a value above
            // Integer.MAX_VALUE. Both end in the toast, as does any exception from the team or
            // session lookup.
            invoice.setShipping(Integer.parseInt(textView.getText().toString()));
            boolean isNewRow = true;
            // The insert runs before the cache is touched, so an insert failure leaves the cache
            // unchanged. Each confirmed entry is inserted again, whatever the cache already holds.
            new AffiliationProductPackDao(this.owner.owner.owner.getContext()).insert(invoice);
            // The first cached row with the same physician, legal entity and product gets the new
            // units and the loop stops; otherwise the row is appended. This path therefore never
            // adds a second row for a key already cached.
            for (int i = 0; i < CoverageListAdapter.productRowCache.size(); i++) {
                if (CoverageListAdapter.productRowCache.get(i).getPhysicianId() == invoice.getPhysicianId() && CoverageListAdapter.productRowCache.get(i).getLegalEntityId() == invoice.getLegalEntityId() && CoverageListAdapter.productRowCache.get(i).getProductId() == invoice.getProductId()) {
                    CoverageListAdapter.productRowCache.get(i).setShipping(invoice.getShipping());
                    isNewRow = false;
                    break;
                }
            }
            if (isNewRow) {
                CoverageListAdapter.productRowCache.add(invoice);
            }
            this.owner.owner.owner.calculateButton.setOnClickListener(new RxTotalsClickListener(this));
            return false;
        } catch (Exception e) {
            Toast.makeText(this.owner.owner.owner.getContext(), "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
