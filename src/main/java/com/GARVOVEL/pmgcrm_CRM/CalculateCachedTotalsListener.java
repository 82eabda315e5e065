/*
 * Recomputes the loyalty figures for the product being edited when the update button is clicked
 * after RX units were cached rather than placed in the visit's in-memory list. It reads the cached
 * product and competitor JSON for the current activity and adds each cached record that has no
 * in-memory twin. It then adds the in-memory records themselves. Every record is filtered to the
 * selected shipment's legal entity and physician and to the editor's product, and priced with that
 * product's unit price from productDao. Results go into the "new" text views, and the update
 * button is rebound to a CopyCachedTotalsListener so the next click commits them.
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

class CalculateCachedTotalsListener implements View.OnClickListener {
    /**
     * Supplies the product being edited and, through spinnerListener.parentTab.fragment, the DAO
     * and the text views this listener reads and writes.
     */
    final RxUnitsEditorListener2 editorListener;

    CalculateCachedTotalsListener(RxUnitsEditorListener2 editorListener) {
        this.editorListener = editorListener;
    }

    @Override
    public void onClick(View v) {
        // prodTotal sums own-product orders and productBonusTotal sums competitor orders, each as
        // unit price times units, so both hold money amounts rather than unit counts.
        double prodTotal = 0, productBonusTotal = 0;
        String cachedProdRxUnitsJson = AppUtils.readProductRxUnits(PharmacyVisit.currentActivity.getId());
        String cachedprodCompRxUnitsJson = AppUtils.readCompetitorRxUnits(PharmacyVisit.currentActivity.getId());

        // The cache holds JSON objects written one after another, so splitting on the closing
        // brace gives one fragment per object with its brace removed. This relies on each record
        // being a flat object with no nested braces or braces inside strings. A trailing fragment
        // with no opening brace, such as an empty one, is skipped below.
        String[] productRxUnitArr = cachedProdRxUnitsJson.split("\\}");
        String[] compRxUnitArr = cachedprodCompRxUnitsJson.split("\\}");

        for (String s : productRxUnitArr) {
            if (s.contains("{")) {
                // Puts back the brace removed by split so Gson receives a complete object.
                s = s + "}";
                ActivityPharmacyProduct tmp = new Gson().fromJson(s, ActivityPharmacyProduct.class);

                // Stays true only when no in-memory order has the same legal entity, physician and
                // product, so a record that is both cached and in the list is counted once, by the
                // in-memory loop further down.
                boolean unEqual = true;
                //not duplicate of pharmacy product order
                for (ActivityPharmacyProduct t : PharmacyVisit.activityProducts) {
                    if (t.getLegalEntityId() == tmp.getLegalEntityId() && t.getPhysicianId() == tmp.getPhysicianId() && t.getProductId() == tmp.getProductId()) {
                        unEqual = false;
                        break;
                    }
                }

                if (unEqual == true && tmp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                        && tmp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                        && tmp.getProductId() == editorListener.product.getId()){
                    // Example: a unit price of 12.5 and a cached record of 4 units add 50 to
                    // prodTotal.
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
                    // Competitor records must also match on competitor ID, so cached entries for
                    // different competitors of the same product are each counted.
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
            // In-memory orders are added without any duplicate check; the cached loops above
            // already skipped their twins.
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


        // The int cast drops the fraction, so a total of 49.9 shows as "49".
        editorListener.spinnerListener.parentTab.fragment.newLoyaltyText.setText(((int)prodTotal)+"");
        editorListener.spinnerListener.parentTab.fragment.newPotentialText.setText(((int)(productBonusTotal + prodTotal)) + "");
        // Built with the English locale so the digits are ASCII whatever the device locale.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en"));
        DecimalFormat decim = new DecimalFormat("##", otherSymbols);
        // Example: product 30 and competitor 70 give 30 out of 100, shown as "30". When both are 0
        // the result is shown as "0".
        String per = decim.format((productBonusTotal + prodTotal) == 0 ? 0 : (prodTotal / (productBonusTotal + prodTotal)) * 100);
        editorListener.spinnerListener.parentTab.fragment.newLoyaltyPercentText.setText(per + " % ");
        // From now on the button commits the displayed figures instead of recalculating them.
        editorListener.spinnerListener.parentTab.fragment.updateButton.setOnClickListener(new CopyCachedTotalsListener(CalculateCachedTotalsListener.this));

    }
}
