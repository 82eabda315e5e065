/*
 * Caches the Rx units typed for one product against the current activity and the selected
 * affiliation in a per-activity file. The file's records are loaded first. A record with the same
 * activity, product, physician and legal entity has its units replaced and the whole file is
 * rewritten; otherwise one JSON record is appended. After a successful save, the calculate button
 * gets a TotalsClickListener bound to this listener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.google.gson.Gson;

import java.util.List;

class RxUnitEditorActionListener implements TextView.OnEditorActionListener {
    final ProductDetailSelectedListener parent;
    final Product2 product;

    RxUnitEditorActionListener(ProductDetailSelectedListener parent, Product2 product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


        // Blank or space-only text does nothing and falls through to return false.
        if (v.getText() == null || v.getText().toString().replaceAll(" ", "").equals("")) {

        } else {
            try {
                ActivityPharmacyProduct product_pharmacy = new ActivityPharmacyProduct();
                product_pharmacy.setActivityId(PharmacyVisit.currentActivity.getId());
                product_pharmacy.setPhysicianId(PharmacyVisit.selectedShipment.getPhysicianId());
                product_pharmacy.setLegalEntityId(PharmacyVisit.selectedShipment.getLegalEntityId());
                product_pharmacy.setProductId(product.getId());
                // The text is parsed as typed, without removing spaces, so any non-integer text
                // lands in the catch below.
                product_pharmacy.setRxUnits(Integer.parseInt(v.getText().toString()));
                Gson gson = new Gson();


                List<ActivityPharmacyProduct> pdts = AppUtils.loadProductRxUnits(PharmacyVisit.currentActivity.getId());


                // position counts the records before the match, and the loop breaks on the first
                // match, so only that record is updated.
                int position = 0;

                boolean contains = false;
                for (ActivityPharmacyProduct pro : pdts) {
                    if (pro.getActivityId() == product_pharmacy.getActivityId()
                            && pro.getProductId() == product_pharmacy.getProductId()
                            && pro.getPhysicianId() == product_pharmacy.getPhysicianId()
                            && pro.getLegalEntityId() == product_pharmacy.getLegalEntityId()) {
                        contains = true;
                        break;
                    }
                    position++;
                }

                // An existing entry is updated by rewriting the whole cache file
                if (contains) {
                    pdts.get(position).setRxUnits(product_pharmacy.getRxUnits());
                    // The file is emptied first, then every record, including the updated one, is
                    // appended again one by one.
                    AppUtils.resetProductRxUnitsFile(PharmacyVisit.currentActivity.getId());
                    for (ActivityPharmacyProduct pro : pdts) {

                        String json_compatitor = gson.toJson(pro);
                        AppUtils.appendProductRxUnits(json_compatitor, PharmacyVisit.currentActivity.getId());
                    }
                    Toast.makeText(parent.parent.fragment.getActivity(), "RX units cached for saving later, Done", Toast.LENGTH_LONG).show();
                } else {


                    String json_compatitor = gson.toJson(product_pharmacy);
                    AppUtils.appendProductRxUnits(json_compatitor, PharmacyVisit.currentActivity.getId());
                    Toast.makeText(parent.parent.fragment.getActivity(), "RX units cached for saving later", Toast.LENGTH_LONG).show();
                }


                // A fresh totals listener replaces any earlier one, so Calculate uses the product
                // of the latest save.
                parent.parent.fragment.calculateButton.setOnClickListener(new TotalsClickListener(this));


                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            } catch (Exception ex) {
                // Any exception from parsing, the static selections or the file helpers ends here
                // with a toast and nothing further.
                Toast.makeText(parent.parent.fragment.getActivity(), "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
            }


        }


        return false;
    }
}
