/*
 * Handles the editor action on the RX units field for one product chosen in
 * PharmacySpinnerListener. It builds an order for the current activity, the selected shipment and
 * the product from the typed number. If the visit list already has an order for that shipment and
 * product, the new order replaces it; otherwise the order is written as JSON to the activity's
 * cache. The update button is then rebound to CalculateTotalsListener or
 * CalculateCachedTotalsListener to match where the order went. Input that fails to parse ends in
 * an error toast.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.google.gson.Gson;

class RxUnitsEditorListener2 implements TextView.OnEditorActionListener {
    final PharmacySpinnerListener spinnerListener;
    final Product2 product;

    RxUnitsEditorListener2(PharmacySpinnerListener spinnerListener, Product2 product) {
        this.spinnerListener = spinnerListener;
        this.product = product;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank input, including input of only spaces, returns before any order is built; false
        // leaves the action unconsumed.
        if (v.getText() == null || v.getText().toString().replaceAll(" ", "").equals(""))
            return false;
        try {
            ActivityPharmacyProduct productOrder = new ActivityPharmacyProduct();
            productOrder.setActivityId(PharmacyVisit.currentActivity.getId());
            productOrder.setPhysicianId(PharmacyVisit.selectedShipment.getPhysicianId());
            productOrder.setLegalEntityId(PharmacyVisit.selectedShipment.getLegalEntityId());
            productOrder.setProductId(product.getId());
            // parseInt throws on text such as "12a", " 5" or a value beyond int range, and the
            // catch below turns that into the "Check the entered value" toast.
            productOrder.setUnits(Integer.parseInt(v.getText().toString()));
            boolean unequal = true;
            for (ActivityPharmacyProduct tmp : PharmacyVisit.activityProducts) {
                if (tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId() && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId() && tmp.getProductId() == product.getId()) {
                    // The break right after remove ends the loop before the changed list is
                    // iterated again.
                    PharmacyVisit.activityProducts.remove(tmp);
                    unequal = false;
                    break;
                }
            }
            // Only an existing in-memory order is replaced; a new shipment-product pair never
            // enters activityProducts here and goes to the cache instead.
            if (unequal == false) {
                PharmacyVisit.activityProducts.add(productOrder);
                Toast.makeText(spinnerListener.parentTab.fragment.getActivity(), "Done", Toast.LENGTH_SHORT).show();
                spinnerListener.parentTab.fragment.updateButton.setOnClickListener(new CalculateTotalsListener(RxUnitsEditorListener2.this));
            } else {
                String cachedProdRx = new Gson().toJson(productOrder);
                // Each save appends another JSON object, so repeated entries for the same product
                // build up in the cache, and the cached totals listener counts each of them.
                AppUtils.appendProductRxUnits(cachedProdRx, PharmacyVisit.currentActivity.getId());
                Toast.makeText(spinnerListener.parentTab.fragment.getActivity(), "RX units cached for saving later", Toast.LENGTH_LONG).show();
                spinnerListener.parentTab.fragment.updateButton.setOnClickListener(new CalculateCachedTotalsListener(RxUnitsEditorListener2.this));

            }
        } catch (Exception e) {
            Toast.makeText(spinnerListener.parentTab.fragment.getActivity(), "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
