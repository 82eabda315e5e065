/*
 * Prepares the RX units editor when a product is picked in a spinner whose first row is a
 * placeholder. It resets the fragment's RX fields and shows the product's unit price. If the visit
 * already holds an order for that product under the selected shipment, it pre-fills the units. It
 * then refreshes the family totals, binds an RxUnitsEditorListener2 for this product to the units
 * field, and fills the competitors grid from productCompetitorDao.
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

class PharmacySpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProductGroupFilteredSelectedListener parentTab;
    final List entries;

    PharmacySpinnerListener(ProductGroupFilteredSelectedListener parentTab, List entries) {
        this.parentTab = parentTab;
        this.entries = entries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the placeholder, so entries is read one lower: spinner position 3 maps to
        // entries index 2.
        if (position == 0)
            return;
        parentTab.fragment.resetRxFields();
        parentTab.fragment.rxUnitsEdit.setEnabled(true);
        // The grid is emptied here and only refilled at the end, for the newly chosen product.
        parentTab.fragment.competitorsGrid.setAdapter(null);
        Product2 product = (Product2) entries.get(position - 1);
        parentTab.fragment.unitPriceText.setText(((Product2) entries.get(position - 1)).getUnitPrice() + "");

        for (ActivityPharmacyProduct productOrder : PharmacyVisit.activityProducts) {
            if (productOrder.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                    && productOrder.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()) {
                // If several orders match, each overwrites the field, so the last one's units
                // remain.
                if (product.getId() == productOrder.getProductId())
                    parentTab.fragment.rxUnitsEdit.setText(productOrder.getUnits() + "");
            }

        }

        parentTab.fragment.updateFamilyTotals(product.getId());
        parentTab.fragment.rxUnitsEdit.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
        // Each selection installs a fresh editor listener bound to the chosen product, replacing
        // the previous one.
        parentTab.fragment.rxUnitsEdit.setOnEditorActionListener(new RxUnitsEditorListener2(PharmacySpinnerListener.this, product));
        List<Pharmacy2> pharmacies = parentTab.fragment.productCompetitorDao.findByProduct(product.getId());
        // The cast requires findByProduct to return an ArrayList at runtime; any other List type
        // throws ClassCastException.
        RxUnitsAdapter adapter = new RxUnitsAdapter(parentTab.fragment.getActivity(), (ArrayList<Pharmacy2>) pharmacies);
        parentTab.fragment.competitorsGrid.setAdapter(adapter);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
