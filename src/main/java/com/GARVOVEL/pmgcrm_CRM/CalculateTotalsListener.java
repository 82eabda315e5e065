/*
 * Recomputes the loyalty figures for the product being edited when the update button is clicked
 * after an RX unit value replaced an order already in the visit's in-memory list. It sums cached
 * JSON records that have no in-memory twin, then the in-memory records. Each record is filtered to
 * the selected shipment's legal entity and physician and to the edited product, and priced with
 * that product's unit price. Own-product orders and competitor orders are kept in separate totals.
 * The totals and the product's percentage share go into the "new" text views, and the update
 * button is rebound to a CopyTotalsListener, so a second click copies them into the committed
 * views.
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

class CalculateTotalsListener implements View.OnClickListener {
    /**
     * Gives access to the edited product and, through spinnerListener.parentTab.fragment, to
     * productDao and the text views written below.
     */
    final RxUnitsEditorListener2 editorListener;

    CalculateTotalsListener(RxUnitsEditorListener2 editorListener) {
        this.editorListener = editorListener;
    }

    @Override
    public void onClick(View v) {
        // prodTotal collects own-product orders and productBonusTotal competitor orders, both as
        // unit price times units.
        double prodTotal = 0, productBonusTotal = 0;
        String cachedProdRxUnitsJson = AppUtils.readProductRxUnits(PharmacyVisit.currentActivity.getId());
        String cachedprodCompRxUnitsJson = AppUtils.readCompetitorRxUnits(PharmacyVisit.currentActivity.getId());
        // Each cached record is a JSON object appended after the previous one, so splitting on "}"
        // yields one fragment per record, missing its closing brace. Records must not contain
        // nested braces for this to line up.
        String[] productRxUnitArr = cachedProdRxUnitsJson.split("\\}");
        String[] compRxUnitArr = cachedprodCompRxUnitsJson.split("\\}");

        for (String s : productRxUnitArr) {
            // Fragments without an opening brace, such as the empty tail after the last record,
            // are not parsed.
            if (s.contains("{")) {
                s = s + "}";
                ActivityPharmacyProduct tmp = new Gson().fromJson(s, ActivityPharmacyProduct.class);

                // Set to false when an in-memory order has the same legal entity, physician and
                // product; that order is counted by the later loop, so skipping it here avoids
                // counting it twice.
                boolean unEqual = true;
                //not duplicate of pharmacy product order
                for (ActivityPharmacyProduct t : PharmacyVisit.activityProducts) {
                    if (t.getLegalEntityId() == tmp.getLegalEntityId() && t.getPhysicianId() == tmp.getPhysicianId() && t.getProductId() == tmp.getProductId()) {
                        unEqual = false;
                        break;
                    }
                }

                // Only records for the selected shipment and the product being edited contribute
                // to the totals.
                if (unEqual == true && tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                        && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                        && tmp.getProductId() == editorListener.product.getId()){
                    // Example: unit price 8 and 5 cached units add 40 to prodTotal.
                    prodTotal += editorListener.spinnerListener.parentTab.fragment.productDao.findById(editorListener.product.getId()).getUnitPrice() * tmp.getUnits();
                }
            }
        }

        for (String s : compRxUnitArr) {
            if (s.contains("{")) {
                s = s + "}";
                ActivityPharmacyCompatitor tmp = new Gson().fromJson(s, ActivityPharmacyCompatitor.class);
                boolean unEqual = true;
                //not duplicate of pharmacy competitor order

                for (ActivityPharmacyCompatitor t : PharmacyVisit.activityCompetitors) {
                    // Competitor duplicates also need the same competitor ID, so two competitors
                    // of one product are both kept.
                    if (t.getLegalEntityId() == tmp.getLegalEntityId() && t.getPhysicianId() == tmp.getPhysicianId() && t.getProductId() == tmp.getProductId() && t.getCompetitorId() == tmp.getCompetitorId()) {
                        unEqual = false;
                        break;
                    }
                }

                if (unEqual == true && tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                        && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                        && tmp.getProductId() == editorListener.product.getId()){
                    productBonusTotal += editorListener.spinnerListener.parentTab.fragment.productDao.findById(editorListener.product.getId()).getUnitPrice() * tmp.getUnits();
                }
            }
        }

        //add pharmacy product order total
        for (ActivityPharmacyProduct tmp : PharmacyVisit.activityProducts) {
            // Every matching in-memory order is added; the cached loops above have already
            // excluded records that duplicate these.
            if (tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                    && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                    && tmp.getProductId() == editorListener.product.getId()){
                prodTotal += editorListener.spinnerListener.parentTab.fragment.productDao.findById(tmp.getProductId()).getUnitPrice() * tmp.getUnits();
            }
        }

        //add pharmacy competitor order
        for (ActivityPharmacyCompatitor tmp : PharmacyVisit.activityCompetitors) {
            if (tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId() && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId() && tmp.getProductId() == editorListener.product.getId())
                productBonusTotal += editorListener.spinnerListener.parentTab.fragment.productDao.findById(tmp.getProductId()).getUnitPrice()*tmp.getUnits();
        }


        // Casting to int truncates, so 99.6 is shown as "99" while the percentage below is
        // rounded.
        editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.setText(((int)prodTotal)+"");
        editorListener.spinnerListener.parentTab.fragment.newPotentialText.setText(((int)(productBonusTotal + prodTotal)) + "");
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en"));
        DecimalFormat decim = new DecimalFormat("##", otherSymbols);
        // Product share of the grand total, rounded to a whole number by "##". For example, 40 out
        // of 60 gives 66.67, shown as "67". The English locale keeps ASCII digits. If both totals
        // are 0, the share is shown as "0".
        String per = decim.format((productBonusTotal + prodTotal) == 0 ? 0 : (prodTotal / (productBonusTotal + prodTotal)) * 100);
        editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.setText(per + " % ");
        // Rebinding makes the next press of the update button commit these figures rather than
        // recompute them.
        editorListener.spinnerListener.parentTab.fragment.updateButton.setOnClickListener(new CopyTotalsListener(CalculateTotalsListener.this));

    }
}
