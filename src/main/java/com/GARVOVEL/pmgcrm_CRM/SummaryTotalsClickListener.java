/*
 * Computes the selected product's sales total, the market total and the product's share for the
 * current pharmacy and branch. The totals come from entries cached as concatenated JSON under the
 * CRM activity id, read through AppUtils, and from the in-memory lists
 * MedRepActivity.pharmacyProducts and pharmacyCompetitors. A cached entry that already has a
 * matching in-memory entry is skipped, so each item counts once. The results go into the pending
 * text fields, and the apply button is then given an ApplyTotalsClickListener that copies them
 * into the applied fields.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class SummaryTotalsClickListener implements View.OnClickListener {
    final RxUnitsEditorListener parent;

    SummaryTotalsClickListener(RxUnitsEditorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View unused) {
        String history = AppUtils.readProductRxUnits(MedRepActivity.crmActivity.getId());
        String ppHistory = AppUtils.readCompetitorRxUnits(MedRepActivity.crmActivity.getId());
        // the cached entries are concatenated JSON objects
        String[] ents = history.split("\\}");
        String[] comps = ppHistory.split("\\}");
        double total1 = 0;
        double total2 = 0;

        // Splitting on "}" removes the closing brace, so it is added back before parsing;
        // "{...1}{...2}" yields two pieces that each become one object again, and pieces without
        // "{", such as trailing text, are skipped.
        for (String s : ents) {
            if (s.contains("{")) {
                s = s + "}";
                ActivityPharmacyProduct product = new Gson().fromJson(s, ActivityPharmacyProduct.class);
                boolean check = true;
                for (ActivityPharmacyProduct prod : MedRepActivity.pharmacyProducts) {
                    // An in-memory entry for the same pharmacy, branch and product takes
                    // precedence, so its cached copy is not added to total1.
                    if (prod.getPharmacyId() == product.getPharmacyId() && prod.getBranchId() == product.getBranchId() && prod.getProductId() == product.getProductId()) {
                        check = false;
                        break;
                    }
                }
                if (check == true) {
                    if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                        if (product.getProductId() == parent.selectedProduct.getId()) {
                            // The price is looked up by the selected product's id, which equals
                            // the entry's product id at this point.
                            total1 = total1 + (MedRepActivity.productDao.findById(parent.selectedProduct.getId()).getUnitPrice() * product.getUnits());
                        }

                    }
                }
            }
        }
        for (String s : comps) {
            if (s.contains("{")) {
                s = s + "}";
                ActivityPharmacyCompatitor product = new Gson().fromJson(s, ActivityPharmacyCompatitor.class);
                boolean check = true;
                for (ActivityPharmacyCompatitor prod : MedRepActivity.pharmacyCompetitors) {
                    // Competitor entries must also match on competitor id, so cached units for
                    // another competitor of the same product still count toward total2.
                    if (prod.getPharmacyId() == product.getPharmacyId() && prod.getBranchId() == product.getBranchId() && prod.getProductId() == product.getProductId() && prod.getCompetitorId() == product.getCompetitorId()) {
                        check = false;
                        break;
                    }
                }
                if (check == true) {
                    if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                        if (product.getProductId() == parent.selectedProduct.getId()) {
                            total2 = total2 + (MedRepActivity.productDao.findById(parent.selectedProduct.getId()).getUnitPrice() * product.getUnits());
                        }

                    }
                }
            }
        }
        // In-memory entries are added with no duplicate check among themselves.
        for (ActivityPharmacyProduct product : MedRepActivity.pharmacyProducts) {
            if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                if (product.getProductId() == parent.selectedProduct.getId()) {
                    total1 = total1 + (MedRepActivity.productDao.findById(product.getProductId()).getUnitPrice() * product.getUnits());
                }

            }
        }
        for (ActivityPharmacyCompatitor product : MedRepActivity.pharmacyCompetitors) {
            if (product.getPharmacyId() == MedRepActivity.currentPharmacy.getPharmacyId() && product.getBranchId() == MedRepActivity.currentPharmacy.getBranchId()) {
                if (product.getProductId() == parent.selectedProduct.getId()) {
                    total2 = total2 + (MedRepActivity.productDao.findById(product.getProductId()).getUnitPrice() * product.getUnits());
                }
            }
        }
        // The int cast truncates, so a total of 49.9 shows as "49".
        parent.parent.parent.activity.productTotalText.setText("" + (int) total1);
        parent.parent.parent.activity.marketTotalText.setText("" + (int) (total1 + total2));
        // Share is total1 divided by total1 + total2, times 100, formatted with no decimals;
        // total1 50 and total2 150 give "25 % ". A zero market total shows "0 % " instead of
        // dividing by zero.
        parent.parent.parent.activity.shareText.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((total1 + total2) == 0 ? 0 : (total1 / ((total1 + total2))) * 100) + " % ");
        // The apply button is bound again on every calculation, each time to a listener holding
        // this instance.
        parent.parent.parent.activity.applyButton.setOnClickListener(new ApplyTotalsClickListener(this));
    }
}
