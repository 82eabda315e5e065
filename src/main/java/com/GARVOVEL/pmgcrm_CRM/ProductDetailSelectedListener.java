/*
 * Reacts to a product pack chosen in the spinner filled by ProductGroupSelectedListener2. It shows
 * the unit price and fills the Rx units field from the visit's loaded records for the selected
 * affiliation, then updates family totals. It binds an editor listener that caches new Rx units
 * for this product and fills the competitor grid with this product's competitors.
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

class ProductDetailSelectedListener implements AdapterView.OnItemSelectedListener {
    final List products;
    final ProductGroupSelectedListener2 parent;

    ProductDetailSelectedListener(ProductGroupSelectedListener2 parent, List products) {
        this.parent = parent;
        this.products = products;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            return;
        }

        this.parent.fragment.resetRxFields();

        // The grid is cleared first, so a previous product's competitors are gone before the new
        // list is set.
        this.parent.fragment.competitorsGrid.setAdapter(null);

        // The spinner has a blank entry first, so spinner index 2 maps to products index 1.
        Product2 product = (Product2) products.get(position-1);

        this.parent.fragment.unitPriceText.setText(""+ ((Product2) products.get(position-1)).getUnitPrice());


        // There is no break, so if several records match, the last one's value stays in the field.
        for(ActivityPharmacyProduct pro : PharmacyVisit.activityProducts){
            if(pro.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                    && pro.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                    && product.getId() == pro.getProductId()){

                this.parent.fragment.rxUnitsEdit.setText(""+ pro.getRxUnits());
            }
        }

        this.parent.fragment.updateFamilyTotals(product.getId());
        this.parent.fragment.rxUnitsEdit.setImeActionLabel("Save", KeyEvent.KEYCODE_ENTER);
        // Each selection binds a new listener holding this product, so a save refers to the pack
        // now chosen.
        this.parent.fragment.rxUnitsEdit.setOnEditorActionListener(new RxUnitEditorActionListener(this, product));


        ArrayList<Pharmacy2> comps = (ArrayList<Pharmacy2>) this.parent.fragment.productCompetitorDao.findByProduct(product.getId());
        RxUnitsAdapter adapter = new RxUnitsAdapter(this.parent.fragment.getActivity(),comps);

        this.parent.fragment.competitorsGrid.setAdapter(adapter);

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
