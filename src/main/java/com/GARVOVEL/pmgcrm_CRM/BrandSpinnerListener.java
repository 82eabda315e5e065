/*
 * Reacts to a brand choice by showing that product's price, its saved RX units for the current
 * pharmacy and branch, and the table of pharmacies for the product. It also attaches an
 * RxUnitsEditorListener bound to the chosen product, so the editor's action key records units
 * against it. ProductSpinnerListener2 creates it with the same product list the brand spinner
 * shows.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.GARVOVEL.pmgcrm_CRM.adapters.RxUnitsAdapter;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;
import java.util.List;

class BrandSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProductSpinnerListener2 parent;
    /**
     * Holds Product2 entries in the same order as the spinner items that follow the blank first
     * entry.
     */
    final List products;

    BrandSpinnerListener(ProductSpinnerListener2 parent, List products) {
        this.parent = parent;
        this.products = products;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the blank entry, so products is read at position - 1.
        if (position == 0) {
            return;
        }
        parent.activity.resetRxUnitsInputs();
        parent.activity.rxUnitsEdit.setEnabled(true);
        // The previous table is dropped here and a new one is set at the end once the product is
        // known.
        parent.activity.rxUnitsList.setAdapter(null);
        Product2 prod = ((Product2) products.get(position - 1));
        parent.activity.priceText.setText("" + ((Product2) products.get(position - 1)).getUnitPrice());

        // If several entries match this pharmacy, branch and product, the last one's units stay in
        // the field; with no match the field keeps what resetRxUnitsInputs left.
        for (ActivityPharmacyProduct product : MedRepActivity.pharmacyProducts) {
            if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                if (prod.getId() == product.getProductId()) {
                    parent.activity.rxUnitsEdit.setText("" + product.getUnits());
                }
            }
        }

        parent.activity.showProductDetails(prod.getId());
        // The action key is labelled "Save"; the listener attached next handles that action.
        parent.activity.rxUnitsEdit.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
        parent.activity.rxUnitsEdit.setOnEditorActionListener(new RxUnitsEditorListener(this, prod));
        ArrayList<Pharmacy2> unitsTable = (ArrayList<Pharmacy2>) parent.activity.pharmacyDao.findByProduct(prod.getId());
        RxUnitsAdapter rxAdapter = new RxUnitsAdapter(parent.activity, unitsTable);
        parent.activity.rxUnitsList.setAdapter(rxAdapter);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
