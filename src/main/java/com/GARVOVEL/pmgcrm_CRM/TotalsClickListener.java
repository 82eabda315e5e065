/*
 * Computes the Rx value of the chosen product at the selected affiliation, both own and
 * competitor, and shows loyalty, potential and share. It adds entries cached in the per-activity
 * product and competitor files that are not in the loaded visit lists. It then adds all matching
 * loaded entries, pricing every unit at the chosen product's unit price. Results go to the
 * fragment's new-value fields, and the update button is bound to CopyTotalsClickListener so they
 * can be copied to the current ones.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class TotalsClickListener implements View.OnClickListener {

    final RxUnitEditorActionListener parent;

    TotalsClickListener(RxUnitEditorActionListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        String curProductRx = AppUtils.readProductRxUnits(PharmacyVisit.currentActivity.getId());
        String curCompatitorRX = AppUtils.readCompetitorRxUnits(PharmacyVisit.currentActivity.getId());


        double totalAmountOwn = 0.0;
        double totalAmountComp = 0.0;
        // The files hold JSON records one after another; splitting on "}" and adding it back turns
        // "{a:1}{b:2}" into "{a:1}" and "{b:2}", which holds only while no record contains "}"
        // inside.
        String[] prodEntries = curProductRx.split("\\}");
        String[] compatitorEntries = curCompatitorRX.split("\\}");




        // Cached entries only count when they are not already in the loaded lists
        for (String entry : prodEntries){
            // Pieces with no "{" are skipped.
            if(entry.contains("{")){
                entry = entry+"}";
                Gson gson = new Gson();
                ActivityPharmacyProduct prod = gson.fromJson(entry,ActivityPharmacyProduct.class);

                boolean stillInRx = true;

                // The loop keeps going after a match, but one match is enough to skip the entry.
                for (ActivityPharmacyProduct od : PharmacyVisit.activityProducts) {
                    if (od.getLegalEntityId() == prod.getLegalEntityId()
                            && od.getPhysicianId() == prod.getPhysicianId()
                            && od.getProductId() == prod.getProductId()) {
                        stillInRx = false;
                    }
                }

                if(stillInRx){
                    // Only entries for the selected affiliation and the product tied to this
                    // listener count.
                    if(prod.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                            && prod.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                            && prod.getProductId() == parent.product.getId()){
                        Product2 p = parent.parent.parent.fragment.productDao.findById(parent.product.getId());
                        totalAmountOwn += (p.getUnitPrice()* prod.getRxUnits());
                    }
                }
            }
        }

        for (String entry : compatitorEntries){
            if(entry.contains("{")){
                entry = entry+"}";
                Gson gson = new Gson();
                ActivityPharmacyCompatitor comp = gson.fromJson(entry,ActivityPharmacyCompatitor.class);

                boolean stillInRx = true;

                // Competitor entries also need the same competitor id to be treated as loaded.
                for (ActivityPharmacyCompatitor od : PharmacyVisit.activityCompetitors) {
                    if (od.getLegalEntityId() == comp.getLegalEntityId()
                            && od.getPhysicianId() == comp.getPhysicianId()
                            && od.getProductId() == comp.getProductId()
                            && od.getCompetitorId() == comp.getCompetitorId()) {
                        stillInRx = false;
                    }
                }

                if(stillInRx){
                    if(comp.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                            && comp.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                            && comp.getProductId() == parent.product.getId()){
                        // Competitor units are priced at the chosen product's unit price, not at a
                        // competitor price: a price of 10 and 7 units add 70.
                        Product2 p = parent.parent.parent.fragment.productDao.findById(parent.product.getId());
                        totalAmountComp += (p.getUnitPrice()* comp.getRxUnits());
                    }
                }
            }
        }



        // Loaded records count in full whenever they match the selected affiliation and product.
        for (ActivityPharmacyProduct od : PharmacyVisit.activityProducts) {
            if(od.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                    && od.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                    && od.getProductId() == parent.product.getId()){
                Product2 p = parent.parent.parent.fragment.productDao.findById(od.getProductId());
                double numberOfRxUnits = od.getRxUnits()*1.0;
                totalAmountOwn += (p.getUnitPrice()* numberOfRxUnits);
            }
        }

        for (ActivityPharmacyCompatitor od : PharmacyVisit.activityCompetitors) {
            if(od.getLegalEntityId() == PharmacyVisit.selectedShipment.getLegalEntityId()
                    && od.getPhysicianId() == PharmacyVisit.selectedShipment.getPhysicianId()
                    && od.getProductId() == parent.product.getId()){
                Product2 p = parent.parent.parent.fragment.productDao.findById(od.getProductId());
                double numberOfRxUnits = od.getRxUnits()*1.0;
                totalAmountComp += (p.getUnitPrice()* numberOfRxUnits);
            }
        }


        // The (int) cast drops decimals, so 29.9 shows as 29.
        parent.parent.parent.fragment.newLoyaltyText.setText(""+(int) totalAmountOwn);

        // Potential is own plus competitor value, so 30 and 70 show 100.
        parent.parent.parent.fragment.newPotentialText.setText("" + (int) (totalAmountComp + totalAmountOwn));

        // Share is own / (own + comp) × 100 with no decimals, so own 30 and comp 70 give "30 % ".
        // When both are 0 the share shows as 0.
        parent.parent.parent.fragment.newLoyaltyPercentText.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")))
                .format((totalAmountOwn + totalAmountComp) == 0 ? 0.0 : ((totalAmountOwn) / (totalAmountOwn + totalAmountComp))*100.0000) + " % ");

        // A new copy listener replaces any earlier one on each calculation.
        parent.parent.parent.fragment.updateButton.setOnClickListener(new CopyTotalsClickListener(this));


    }
}
