/*
 * Fills the Rx product spinner with the products of the brand picked in the brand spinner. It
 * passes those products to a BrandItemSelectedListener, which handles the next choice. The spinner
 * array is one longer than the product list because slot 0 is a blank entry, so spinner positions
 * are the list indexes plus one.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

class BrandSelectedListener implements AdapterView.OnItemSelectedListener {

    final MedRepActivity activity;
    final List categories;


    BrandSelectedListener(MedRepActivity activity, List categories) {

        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Position 0 is the blank first entry of the brand spinner, so brand n is categories.get(n
        // - 1).
        switch (pos) {
            case 0:
                return;
            default:
                activity.resetRxBrandInputs();

                com.GARVOVEL.pmgcrm_CRM.model.Product3 brand = (com.GARVOVEL.pmgcrm_CRM.model.Product3) categories.get(pos - 1);
                List<com.GARVOVEL.pmgcrm_CRM.model.Product2> products = MedRepActivity.productDataSource.findByFamily(brand.getId());

                // Three products give a four-slot array: the blank entry, then the three names in
                // list order.
                String[] spinnerArray = new String[products.size() + 1];
                spinnerArray[0] = "";

                int count = 1;

                for (com.GARVOVEL.pmgcrm_CRM.model.Product2 product : products) {
                    spinnerArray[count] = product.getName();
                    count++;
                }

                ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, spinnerArray);
                activity.rxProductSpinner.setAdapter(productAdapter);
                activity.rxProductSpinner.setOnItemSelectedListener(new BrandItemSelectedListener(this, products));

                // With exactly one product the array holds the blank entry and one name, so that
                // product is selected at once and BrandItemSelectedListener runs without a tap.
                if(spinnerArray.length == 2){
                    activity.rxProductSpinner.setSelection(1);
                }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
