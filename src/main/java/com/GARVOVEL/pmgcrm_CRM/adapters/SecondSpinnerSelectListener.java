/*
 * Reacts to a product picked in the second spinner. Position 0 is the blank entry that
 * SpinnerSelectListener puts first, so it is ignored, and the other positions map to items at
 * position - 1. For a product, it resets the dialog fields and competitor grid, shows the unit
 * price and prefills the units from productRowCache. It then refreshes the totals, binds the units
 * editor to this product and fills the competitor grid.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;
import java.util.List;

class SecondSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final SpinnerSelectListener owner;
    final List items;

    SecondSpinnerSelectListener(SpinnerSelectListener spinnerListener, List items) {
        this.owner = spinnerListener;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        // Because fields are cleared first, a product without a cached row keeps the units field
        // as clearDialogFields left it.
        this.owner.owner.clearDialogFields();
        this.owner.owner.competitorsGrid.setAdapter(null);
        Product2 product2 = (Product2) this.items.get(position - 1);
        this.owner.owner.unitPriceView.setText("" + ((Product2) this.items.get(position - 1)).getUnitPrice());
        // Cache rows store the physician id in quantity, the legal entity id in discount, the
        // product id in subtotal and the units in shipping. If several rows match, the last one
        // sets the text.
        for (Invoice invoice : CoverageListAdapter.productRowCache) {
            if (invoice.getPhysicianId() == CoverageListAdapter.currentPlan.getPhysicianId() && invoice.getLegalEntityId() == CoverageListAdapter.currentPlan.getLegalEntityId() && product2.getId() == invoice.getProductId()) {
                this.owner.owner.rxUnitsEditText.setText("" + invoice.getShipping());
            }
        }
        this.owner.owner.updateTotalsFor(product2.getId());
        // The editor listener is replaced on each selection, so confirmed units are always stored
        // under the product picked last.
        this.owner.owner.rxUnitsEditText.setImeActionLabel("Save", 66);
        this.owner.owner.rxUnitsEditText.setOnEditorActionListener(new RxUnitsEditorActionListener(this, product2));
        ProductCompetitorDao productCompetitorDao = new ProductCompetitorDao(this.owner.owner.getContext());
        ArrayList<Pharmacy2> byProduct = (ArrayList) productCompetitorDao.findByProduct(product2.getId());
        ProductRowAdapter productRowAdapter = new ProductRowAdapter(this.owner.owner.getContext(), byProduct, null);
        this.owner.owner.competitorsGrid.setAdapter(productRowAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
