/*
 * Computes the Rx summary for the selected visit's pharmacy and the current Rx product when the
 * save Rx button is tapped: own Rx value, the total including competitors, and the own share as a
 * percentage. It first adds cached entries from the two AppUtils files that have no stored
 * counterpart in MedRepActivity.pharmacyProducts or pharmacyCompetitors, then adds the stored
 * entries. An entry present both in a cache and in storage is therefore counted from storage only.
 * Each amount is the product's unit price times Rx units, and the summary button is then bound to
 * a SummaryCopyClickListener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class SaveOrderClickListener implements View.OnClickListener {
    final RxUnitsEditorActionListener parent;

    SaveOrderClickListener(RxUnitsEditorActionListener parent) {

        this.parent = parent;
    }

    @Override
    public void onClick(View v) {


        String rxRaw = AppUtils.readProductRxUnits(MedRepActivity.currentUser.getId());
        String competitorRaw = AppUtils.readCompetitorRxUnits(MedRepActivity.currentUser.getId());

        // the cache files hold JSON objects written one after another
        String[] cachedRxUnitsRaw = rxRaw.split("}");

        String[] cachedCompetitorRawUnitsRaw = competitorRaw.split("}");

        double otherCompetitorRxUnits = 0;
        double allRxUnits = 0;

        // Splitting on } drops the brace, so each piece that still holds { gets it back before
        // parsing, and pieces without {, such as trailing whitespace, are skipped; a cached record
        // must be flat JSON with no nested braces for this to hold.
        for (String rxRawProduct : cachedRxUnitsRaw) {

            if (rxRawProduct.contains("{")) {
                rxRawProduct += "}";

                com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct product = new Gson().fromJson(rxRawProduct, com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct.class);
                // stays true only if no saved entry matches the cached one
                boolean found = true;

                for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct activityPharmacyProduct : MedRepActivity.pharmacyProducts) {
                    if (activityPharmacyProduct.getVisitId() == product.getVisitId()
                            && activityPharmacyProduct.getPharmacyId() == product.getPharmacyId()
                            && activityPharmacyProduct.getProductId() == product.getProductId()) {
                        found = false;
                        break;
                    }
                }

                // Only cached entries for the selected visit, its pharmacy and the product bound
                // to this listener are counted.
                if (found && product.getVisitId() == MedRepActivity.selectedVisit.getId()
                        && product.getPharmacyId() == MedRepActivity.selectedVisit.getPharmacyId()
                        && product.getProductId() == parent.product.getId()) {

                    // The price comes from the listener's product: a price of 4 with 15 cached Rx
                    // units adds 60.
                    allRxUnits += MedRepActivity.productDataSource.findById(parent.product.getId()).getUnitPrice() * product.getRxUnits();
                }
            }
        }

        // Competitor entries are matched on competitor id as well, so each competitor's cached
        // units for the product are checked against storage separately.
        for (String competitorRxRawProduct : cachedCompetitorRawUnitsRaw) {

            if (competitorRxRawProduct.contains("{")) {
                competitorRxRawProduct += "}";

                com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor product = new Gson().fromJson(competitorRxRawProduct, com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor.class);
                // stays true only if no saved entry matches the cached one
                boolean found = true;

                for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor activityPharmacyProduct : MedRepActivity.pharmacyCompetitors) {
                    if (activityPharmacyProduct.getVisitId() == product.getVisitId()
                            && activityPharmacyProduct.getPharmacyId() == product.getPharmacyId()
                            && activityPharmacyProduct.getProductId() == product.getProductId()
                            && activityPharmacyProduct.getCompetitorId() == product.getCompetitorId()) {
                        found = false;
                        break;
                    }
                }

                if (found && product.getVisitId() == MedRepActivity.selectedVisit.getId()
                        && product.getPharmacyId() == MedRepActivity.selectedVisit.getPharmacyId()
                        && product.getProductId() == parent.product.getId()) {

                    // Competitor units are valued at the same unit price as own units, so the
                    // share below is in effect a ratio of units.
                    otherCompetitorRxUnits += MedRepActivity.productDataSource.findById(parent.product.getId()).getUnitPrice() * product.getRxUnits();
                }
            }
        }


        // Stored entries are always added, which is why cached entries with a stored match were
        // skipped above.
        for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct product : MedRepActivity.pharmacyProducts) {
            if (product.getVisitId() == MedRepActivity.selectedVisit.getId()
                    && product.getPharmacyId() == MedRepActivity.selectedVisit.getPharmacyId()
                    && product.getProductId() == parent.product.getId()) {
                allRxUnits += MedRepActivity.productDataSource.findById(product.getProductId()).getUnitPrice() * product.getRxUnits();
            }
        }

        for (com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor product : MedRepActivity.pharmacyCompetitors) {
            if (product.getVisitId() == MedRepActivity.selectedVisit.getId()
                    && product.getPharmacyId() == MedRepActivity.selectedVisit.getPharmacyId()
                    && product.getProductId() == parent.product.getId()) {
                otherCompetitorRxUnits += MedRepActivity.productDataSource.findById(product.getProductId()).getUnitPrice() * product.getRxUnits();
            }
        }

        // Both sums are cut to whole numbers for display, so 59.9 shows as 59.
        parent.parent.parent.activity.rxUnitsText.setText((int) allRxUnits + "");
        parent.parent.parent.activity.totalRxUnitsText.setText((int)(otherCompetitorRxUnits + allRxUnits) + "");

        DecimalFormat formater = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));

        // "##" rounds the share to a whole percent: 30 own against 70 competitor gives "30 % ".
        // With both sums at 0 the share is shown as 0.
        parent.parent.parent.activity.rxShareText.setText(formater.format((otherCompetitorRxUnits + allRxUnits) == 0 ? 0 : (allRxUnits / (otherCompetitorRxUnits + allRxUnits)) * 100) + " % ");
        // The summary button is rebound on each save so that it uses this latest listener.
        parent.parent.parent.activity.summaryButton.setOnClickListener(new SummaryCopyClickListener(this));
    }
}
