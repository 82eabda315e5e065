/*
 * Saves the RX units typed for the selected product at the current pharmacy and branch. If
 * MedRepActivity.pharmacyProducts already holds an entry for that pharmacy, branch and product,
 * the entry is replaced in memory. Otherwise the new entry is serialized with Gson and passed to
 * AppUtils.appendProductRxUnits under the CRM activity id. Either way the calculate button gets a
 * new summary listener bound to this one: SummaryTotalsClickListener after a replacement and
 * SummaryTotalsRetryClickListener after caching.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import com.google.gson.Gson;

class RxUnitsEditorListener implements TextView.OnEditorActionListener {
    final BrandSpinnerListener parent;
    final Product2 selectedProduct;

    RxUnitsEditorListener(BrandSpinnerListener parent, Product2 selectedProduct) {
        this.parent = parent;
        this.selectedProduct = selectedProduct;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getText() != null) {
            if (!view.getText().toString().replaceAll(" ", "").equals("")) {
                try {
                    boolean flag = false;
                    ActivityPharmacyProduct ppHold = new ActivityPharmacyProduct();
                    ppHold.setActivityId(MedRepActivity.crmActivity.getId());
                    ppHold.setBranchId(MedRepActivity.currentPharmacy.getBranchId());
                    ppHold.setPharmacyId(MedRepActivity.currentPharmacy.getPharmacyId());
                    ppHold.setProductId(selectedProduct.getId());
                    // The units are parsed before the shared list is touched, so a non-numeric
                    // value goes to the catch below and leaves the list unchanged.
                    ppHold.setUnits(Integer.parseInt(view.getText().toString()));
                    for (ActivityPharmacyProduct product : MedRepActivity.pharmacyProducts) {
                        if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                            if (product.getProductId() == selectedProduct.getId()) {
                                // Breaking right after the removal matters, because going on
                                // iterating a list after changing it is what fail-fast iterators
                                // of the standard Java collections reject.
                                MedRepActivity.pharmacyProducts.remove(product);
                                flag = true;
                                break;
                            }
                        }
                    }
                    // The replacement is appended at the end rather than put where the old entry
                    // stood, so list order changes.
                    if (flag) {
                        MedRepActivity.pharmacyProducts.add(ppHold);
                        Toast.makeText(parent.parent.activity, "Done", Toast.LENGTH_SHORT).show();
                        parent.parent.activity.calculateButton.setOnClickListener(new SummaryTotalsClickListener(this));
                        // Every path returns false, which leaves the editor's default action
                        // handling in place.
                        return false;
                    } else {
                        // not in the list yet: keep the entry for saving later
                        String ppHolder = new Gson().toJson(ppHold);
                        AppUtils.appendProductRxUnits(ppHolder, MedRepActivity.crmActivity.getId());
                        Toast.makeText(parent.parent.activity, "RX units cached for saving later", Toast.LENGTH_LONG).show();
                        parent.parent.activity.calculateButton.setOnClickListener(new SummaryTotalsRetryClickListener(this));
                        return false;
                    }
                } catch (Exception e) {
                    // Any exception in the block, not only a badly formed number, ends here with
                    // this same message.
                    Toast.makeText(parent.parent.activity, "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
                }
            }

        }
        return false;
    }
}
