/*
 * Handles the save action of the Rx units field. It builds a record of the entered Rx units for
 * the current user, the selected visit's pharmacy and visit, and the product picked in
 * BrandItemSelectedListener, then caches it as JSON through AppUtils. An entry with the same user,
 * product, pharmacy and visit is updated and the whole cache rewritten; otherwise the new entry is
 * appended. It then binds the save Rx button to a SaveOrderClickListener that reads this cache
 * back.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.google.gson.Gson;

import java.util.List;

class RxUnitsEditorActionListener implements TextView.OnEditorActionListener {

    final BrandItemSelectedListener parent;
    final com.GARVOVEL.pmgcrm_CRM.model.Product2 product;

    RxUnitsEditorActionListener(BrandItemSelectedListener parent, com.GARVOVEL.pmgcrm_CRM.model.Product2 product) {

        this.parent = parent;
        this.product = product;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank or space-only text is ignored, but the parse below uses the text with its spaces,
        // so "1 2" goes to the catch and shows the error toast.
        if (v.getText() != null && !v.getText().toString().replaceAll(" ", "").equals("")) {
            try {
                // This local record shadows the product field, so this.product is needed below to
                // reach the picked product.
                com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct product = new com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct();
                product.setUserId(MedRepActivity.currentUser.getId());
                product.setPharmacyId(MedRepActivity.selectedVisit.getPharmacyId());
                product.setVisitId(MedRepActivity.selectedVisit.getId());
                product.setProductId(this.product.getId());
                product.setRxUnits(Integer.parseInt(v.getText().toString()));

                Gson gson = new Gson();


                boolean found = false;
                // index counts the entries before the match and is read only when found is true.
                int index = 0;
                List<com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct> actPharProds = AppUtils.loadProductRxUnits(MedRepActivity.currentUser.getId());
                for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct activityPharmacyProduct : actPharProds) {
                    if (activityPharmacyProduct.getUserId() == product.getUserId()
                            && activityPharmacyProduct.getProductId() == product.getProductId()
                            && activityPharmacyProduct.getPharmacyId() == product.getPharmacyId()
                            && activityPharmacyProduct.getVisitId() == product.getVisitId()) {

                        found = true;
                        break;
                    }
                    index++;
                }

                if (found) {
                    actPharProds.get(index).setRxUnits(product.getRxUnits());
                    // An update rewrites the file: it is emptied, then every cached entry, the
                    // changed one included, is appended again in the same order.
                    AppUtils.resetProductRxUnitsFile(MedRepActivity.currentUser.getId());
                    for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct activityPharmacyProduct : actPharProds) {
                        AppUtils.appendProductRxUnits(gson.toJson(activityPharmacyProduct), MedRepActivity.currentUser.getId());
                    }
                    Toast.makeText(parent.parent.activity, "RX units cached for saving later, Done", Toast.LENGTH_LONG).show();
                } else {
                    AppUtils.appendProductRxUnits(gson.toJson(product), MedRepActivity.currentUser.getId());
                    Toast.makeText(parent.parent.activity, "RX units cached for saving later", Toast.LENGTH_LONG).show();
                }

                // The save button is rebound only after the cache write succeeds, so it stays tied
                // to the latest product.
                parent.parent.activity.saveRxButton.setOnClickListener(new SaveOrderClickListener(this));
            } catch (Exception e) {
                // Any exception in the block, whether from parsing or from the cache calls, shows
                // this same toast.
                Toast.makeText(parent.parent.activity, "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
