/*
 * Handles the save tap for one product (item) on the affiliation screen reached through
 * outer.host.activity. It validates the Rx and target unit fields, builds an Invoice from the
 * current selection, the login session, the first team record and the entered values, inserts it,
 * and merges it into the static AffiliationParameterActivity.affiliations list. It then recomputes
 * the screen's running totals from that list and the static packs list for the selected legal
 * entity and physician. It writes two rounded percentages and three text fields, and rebinds
 * updateIcon to the new invoice. AffiliationParameterActivity.selection must be set before the
 * tap.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationProductPackDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.LoginRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Reading;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class SaveVisitClickListener implements View.OnClickListener {
        final SpinnerItemSelectionListener outer;
        /**
         * The product being saved. Its id goes into the invoice's subtotal and is matched against
         * entries for the per-product totals.
         */
        final Product2 item;

        SaveVisitClickListener(SpinnerItemSelectionListener outer, Product2 item) {
            this.outer = outer;
            this.item = item;
        }

        public void onClick(View v) {

            // Both field texts must be non-null; otherwise the final else shows the validation
            // toast.
            if (this.outer.host.activity.targetUnits.getText() != null && this.outer.host.activity.rxUnits.getText() != null) {

                // Only space characters are stripped for this blank check, so input like "1 2"
                // passes here and is caught by the NumberFormatException handler.
                if (this.outer.host.activity.targetUnits.getText().toString().replaceAll(" ", "").equals("") ||
                        this.outer.host.activity.rxUnits.getText().toString().replaceAll(" ", "").equals("")) {
                    Toast.makeText(this.outer.host.activity, "Please enter a valid number for both Rx units and Target units", Toast.LENGTH_LONG).show();
                } else {

                    int targetValue;
                    int rxValue;
                    try {
                        // Non-numeric or out-of-int-range text throws NumberFormatException; the
                        // click then ends after the toast and nothing is saved.
                        targetValue = Integer.parseInt(this.outer.host.activity.targetUnits.getText().toString().trim());
                        rxValue = Integer.parseInt(this.outer.host.activity.rxUnits.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this.outer.host.activity, "Please enter a valid number for both Rx units and Target units", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The target must be at least the Rx value: target 8 with Rx 8 is saved, but
                    // target 5 with Rx 8 is rejected.
                    if (targetValue < rxValue) {
                        Toast.makeText(this.outer.host.activity, "Please enter a Target unit value bigger than Or equal the Rx units value", Toast.LENGTH_LONG).show();

                    } else {

                        // The reference timestamp is rendered in the fixed GMT+4 zone set on the
                        // formatter, as day-month-year with 24-hour time.
                        SimpleDateFormat dateformat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
                        dateformat.setTimeZone(TimeZone.getTimeZone("GMT+4"));

                        Invoice zr_mobi = new Invoice();

                        // Fields are filled from the team of the logged-in person, the shared
                        // selection, the product id and the parsed Rx and target values.
                        zr_mobi.setTax(new TeamDao(this.outer.host.activity).getByPersonId(AppUtils.getLoginSession(this.outer.host.activity).getId()).getId());
                        zr_mobi.setQuantity(AffiliationParameterActivity.selection.getPhysicianId());
                        zr_mobi.setDiscount(AffiliationParameterActivity.selection.getLegalEntityId());
                        zr_mobi.setReference(dateformat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone("GMT+4"), new Locale("en")).getTime()));
                        zr_mobi.setSubtotal(item.getId());
                        zr_mobi.setShipping(rxValue);
                        zr_mobi.setDays(targetValue);
                        if (this.outer.host.activity.comments.getText() != null) {
                            zr_mobi.setMemo(this.outer.host.activity.comments.getText().toString());
                        }
                        // At least one PersonTeam record is needed; on an empty list get(0) throws
                        // and the save stops before the insert.
                        List<LoginRecord> teams = new PersonTeamDao(this.outer.host.activity).getAll();
                        zr_mobi.setTerm(teams.get(0).getId());
                        zr_mobi.setRank(1);

                        new Gson();
                        AffiliationProductPackDao affiliationProductPackDao = new AffiliationProductPackDao(outer.host.activity);
                        affiliationProductPackDao.insert(zr_mobi);

                        boolean addnewitem = true;

                        // Upsert into the shared list: an entry with the same physician, legal
                        // entity and product ids gets the new Rx, target and memo, and the loop
                        // stops at the first match.
                        for (int square = 0; square < AffiliationParameterActivity.affiliations.size(); square++) {
                            if (AffiliationParameterActivity.affiliations.get(square).getPhysicianId() == zr_mobi.getPhysicianId()) {
                                if (AffiliationParameterActivity.affiliations.get(square).getLegalEntityId() == zr_mobi.getLegalEntityId()) {
                                    if (AffiliationParameterActivity.affiliations.get(square).getProductId() == zr_mobi.getProductId()) {
                                        AffiliationParameterActivity.affiliations.get(square).setShipping(zr_mobi.getShipping());
                                        AffiliationParameterActivity.affiliations.get(square).setDays(zr_mobi.getDays());
                                        AffiliationParameterActivity.affiliations.get(square).setMemo(zr_mobi.getMemo());
                                        addnewitem = false;
                                        break;
                                    }
                                }
                            }
                        }

                        // Only an unseen combination is appended, so saving the same product again
                        // updates its entry instead of growing the list.
                        if (addnewitem) {
                            AffiliationParameterActivity.affiliations.add(zr_mobi);
                        }

                        // These accumulators are zeroed because the loops below only add to them;
                        // without this, every later save would double-count.
                        this.outer.host.activity.selectedLoyalty = 0;
                        this.outer.host.activity.selectedAffiliationLoyalty = 0;
                        this.outer.host.activity.selectedTarget = 0;
                        this.outer.host.activity. selectedPackTarget = 0;
                        this.outer.host.activity.selectedPotential = 0;
                        this.outer.host.activity.loyaltyPercentValue  = 0;
                        this.outer.host.activity.totalCompetitorValue = 0;
                        this.outer.host.activity.totalAffiliationValue = 0;
                        this.outer.host.activity.affiliationPercentValue = 0;
                        this.outer.host.activity.totalAffiliationUnits = 0;

                        ProductFamilyDao productFamilyDaoInstance = new ProductFamilyDao(outer.host.activity);

                        productFamilyDaoInstance.findByProductId(item.getId());

                        // Sums saved affiliations for the selected legal entity and physician,
                        // weighted by unit price. Price 5 with Rx 10 adds 50 to
                        // totalAffiliationValue, and price 5 with target 12 adds 60 to
                        // totalAffiliationUnits.
                        for (Invoice affiliationItem : AffiliationParameterActivity.affiliations) {
                            if( affiliationItem.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId() ){
                                if(affiliationItem.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId() ) {
                                    this.outer.host.activity.totalAffiliationValue = this.outer.host.activity.totalAffiliationValue + ((new ProductDao(outer.host.activity)).findById(affiliationItem.getProductId()).getUnitPrice() * affiliationItem.getShipping());
                                    this.outer.host.activity.totalAffiliationUnits = this.outer.host.activity.totalAffiliationUnits + ((new ProductDao(outer.host.activity)).findById(affiliationItem.getProductId()).getUnitPrice() * affiliationItem.getDays());
                                    // The current product's value also goes into
                                    // selectedAffiliationLoyalty. Products whose therapeutic class
                                    // equals selectedGroupId go into selectedPotential.
                                    if( affiliationItem.getProductId() == item.getId()){
                                        this.outer.host.activity.selectedAffiliationLoyalty  =  this.outer.host.activity.selectedAffiliationLoyalty + ( (new ProductDao(outer.host.activity)).findById(affiliationItem.getProductId()).getUnitPrice() * affiliationItem.getShipping());
                                    }
                                    if( productFamilyDaoInstance.findByProductId(affiliationItem.getProductId()).getTherapeuticClassId() == this.outer.host.activity.selectedGroupId) {
                                        this.outer.host.activity.selectedPotential  =  this.outer.host.activity.selectedPotential + ( (new ProductDao(outer.host.activity)).findById(affiliationItem.getProductId()).getUnitPrice() * affiliationItem.getShipping());
                                    }

                                }
                            }
                        }
                        // Competitor readings for the same legal entity and physician are weighted
                        // by unit price, quantity and the ratio of the competitor record found by
                        // the reading's status. Price 5, quantity 4 and ratio 2 add 40.
                        for (Reading reading : AffiliationParameterActivity.packs) {
                            if( reading.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId() ){
                                if(reading.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId() ) {
                                    this.outer.host.activity.totalCompetitorValue = this.outer.host.activity.totalCompetitorValue + ((new ProductDao(outer.host.activity)).findById(reading.getProductId()).getUnitPrice() * reading.getQuantity() * ( new ProductCompetitorDao(this.outer.host.activity).findById( reading.getStatus()).getRatio() ) );
                                    // The same value feeds selectedLoyalty for the current product
                                    // and selectedPackTarget for products in the selected
                                    // therapeutic class.
                                    if( reading.getProductId() == item.getId()){
                                        this.outer.host.activity.selectedLoyalty = this.outer.host.activity.selectedLoyalty + ((new ProductDao(outer.host.activity)).findById(reading.getProductId()).getUnitPrice() * reading.getQuantity() * ( new ProductCompetitorDao(this.outer.host.activity).findById( reading.getStatus()).getRatio() ) );
                                    }
                                    if( productFamilyDaoInstance.findByProductId(reading.getProductId()).getTherapeuticClassId() == this.outer.host.activity.selectedGroupId) {
                                        this.outer.host.activity.selectedPackTarget = this.outer.host.activity.selectedPackTarget + ((new ProductDao(outer.host.activity)).findById(reading.getProductId()).getUnitPrice() * reading.getQuantity() * ( new ProductCompetitorDao(this.outer.host.activity).findById( reading.getStatus()).getRatio() ) );
                                    }
                                }
                            }
                        }


                        // The "##" pattern has no fraction digits, so format-then-parse rounds
                        // half-even to a whole number (75.6 becomes 76). The en symbols give ASCII
                        // digits that Double.parseDouble accepts.
                        DecimalFormat df2 = new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")));
                        // loyaltyPercentValue is selectedPotential against selectedPotential plus
                        // selectedPackTarget. affiliationPercentValue is totalAffiliationValue
                        // against itself plus totalCompetitorValue. Both are scaled by 100.
                        this.outer.host.activity.loyaltyPercentValue =  Double.parseDouble( df2.format ( this.outer.host.activity.selectedPotential / (this.outer.host.activity.selectedPackTarget+ this.outer.host.activity.selectedPotential ) * 100.0   ) );
                        this.outer.host.activity.affiliationPercentValue = Double.parseDouble( df2.format ( outer.host.activity.totalAffiliationValue / (outer.host.activity.totalCompetitorValue + outer.host.activity.totalAffiliationValue ) * 100.0   ) );

                        // Groups thousands with commas and drops fractions, so 1234567.8 shows as
                        // 1,234,568.
                        DecimalFormat df3 = new DecimalFormat("#,###,###", new DecimalFormatSymbols(new Locale("en")));

                        this.outer.host.activity.newLoyaltyValue.setText( df3.format(this.outer.host.activity.selectedAffiliationLoyalty)  );
                        this.outer.host.activity.newPotentialValue.setText( df3.format(this.outer.host.activity.selectedLoyalty + this.outer.host.activity.selectedAffiliationLoyalty)  );

                        // A zero combined total shows "0 % " instead of dividing. Otherwise the
                        // affiliation part of the product's combined value is shown as a rounded
                        // percentage.
                        this.outer.host.activity.newLoyaltyPercent.setText(  new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en")))
                                .format((this.outer.host.activity.selectedLoyalty + this.outer.host.activity.selectedAffiliationLoyalty) == 0 ? 0 : this.outer.host.activity.selectedAffiliationLoyalty / (this.outer.host.activity.selectedLoyalty + this.outer.host.activity.selectedAffiliationLoyalty) * 100.0) + " % ");

                        // Each save rebinds updateIcon to a listener holding this object and the
                        // invoice just built, replacing the previous binding.
                        this.outer.host.activity.updateIcon.setOnClickListener(new AffiliationClickListener(this, zr_mobi));


                    }

                }
            } else {
                // Reached only when either field's text is null.
                Toast.makeText( this.outer.host.activity, "Please enter a valid number for both Rx units and Target units" , Toast.LENGTH_LONG).show();
            }
        }
    }
