package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.ProductRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.model.Invoice;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the product form from the saved affiliations whenever a product is chosen in the spinner.
 */
class SpinnerItemSelectionListener implements AdapterView.OnItemSelectedListener
{
    final AffiliationSpinnerListener host;
    final List items;

    SpinnerItemSelectionListener(AffiliationSpinnerListener spinnerListener, List data) {
        this.host= spinnerListener;
        this.items=data;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is not a product, so items is offset by one. Position 3 reads items.get(2).
        if (position==0){
            return;
        }
        //clear all text fields
        this.host.activity.clearInputs();
        //clear the competitor information
        this.host.activity.competitorsList.setAdapter(null);

        Product2 selectedProduct = (Product2) items.get(position-1);

        //populate the unit price
        this.host.activity.productUnitPrice.setText("" + ((Product2) items.get(position-1)).getUnitPrice());
        this.host.activity.rxUnits.setSelectAllOnFocus(true);
        String enteredBy = "";
        // An invoice's discount column is matched against selection getLegalEntityId(), and its quantity column against selection getPhysicianId(). If
        // several invoices match, the last one's values remain.
        for (Invoice item : AffiliationParameterActivity.affiliations) {
            if (item.getLegalEntityId() == AffiliationParameterActivity.selection.getLegalEntityId() && item.getPhysicianId() == AffiliationParameterActivity.selection.getPhysicianId()) {

                if (selectedProduct.getId() == item.getProductId()) {
                    //display the current product rx units, comments and target
                    this.host.activity.rxUnits.requestFocus();
                    this.host.activity.rxUnits.setText("" + item.getShipping());
                    this.host.activity.comments.setText(item.getMemo());
                    this.host.activity.targetUnits.setText("" + item.getDays());

                    try {

                        // A failed lookup is logged, and enteredBy keeps its earlier value.
                        enteredBy = new PersonDao(this.host.activity).getPersonById(item.getTerm()).getName();
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                }
            }

        }

        this.host.activity.updateForSelection(selectedProduct.getId());
        this.host.activity.rxUnits.setSelectAllOnFocus(true);
        this.host.activity.rxUnits.requestFocus();
        this.host.activity.rxUnits.setSelectAllOnFocus(true);

        // This date is a floor. Any parseable later reference date for this product replaces it. A parse
        // failure stops the scan, keeping the latest date found so far.
        String c = "01-01-1900 00:00:00";//initialize to sometime in 1900
        try {

            // Scans every affiliation for the product, not only those matching the selection.
            for (Invoice item : AffiliationParameterActivity.affiliations) {
                if (item.getReference() != null) {
                    if (selectedProduct.getId() == item.getProductId()) {
                        if (this.host.activity.dateFormat.parse(item.getReference()).getTime() > this.host.activity.dateFormat.parse(c).getTime()) {
                            c = item.getReference();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        this.host.activity.packLastUpdated.setText("  " + c);
        this.host.activity.lastUpdatedBy.setText(" " + enteredBy);

        //set the calculate button listener

        try {
            // The listener is replaced on every selection, so it always saves against the product
            // picked last.
            this.host.activity.calculateButton.setOnClickListener(new SaveVisitClickListener(this, selectedProduct));
        } catch (Exception ex) {
            Toast.makeText(this.host.activity, "Check the entered value for RX Units", Toast.LENGTH_SHORT).show();
            Crashlytics.logException(ex);
        }

        //load competitors for the products
        ProductCompetitorDao productCompetitorDao = new ProductCompetitorDao(this.host.activity);
        // The competitor list was cleared at the start, so an old product's competitors are never
        // left showing.
        ArrayList<Pharmacy2> competitors = (ArrayList<Pharmacy2>) productCompetitorDao.findByProduct(selectedProduct.getId());

        ProductRowAdapter competitorsAdapter = new ProductRowAdapter(this.host.activity, competitors, this.host.activity);

        this.host.activity.competitorsList.setAdapter(competitorsAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
