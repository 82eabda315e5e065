/*
 * Fills the order product spinner with the products of the category picked in the category
 * spinner. It installs a ProductSelectedListener over the same product list. Slot 0 of both
 * spinners is blank, so a choice at position n refers to list index n - 1. Unlike the Rx brand
 * flow, a single product is not selected automatically.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    final MedRepActivity activity;
    final List categories;


    CategorySelectedListener(MedRepActivity activity, List categories) {

        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id){
        // Picking the blank first entry leaves the order inputs and the product spinner as they
        // were.
        switch (pos) {
            case 0:
                return;
            default:
                activity.resetOrderInputs();

                com.GARVOVEL.pmgcrm_CRM.model.Product3 brand = (com.GARVOVEL.pmgcrm_CRM.model.Product3) categories.get(pos - 1);
                List<com.GARVOVEL.pmgcrm_CRM.model.Product2> products = MedRepActivity.productDataSource.findByFamily(brand.getId());

                // One extra slot holds the blank first entry, and the names follow in the order
                // findByFamily returns them.
                String[] spinnerArray = new String[products.size() + 1];
                spinnerArray[0] = "";

                int count = 1;

                for (com.GARVOVEL.pmgcrm_CRM.model.Product2 product : products) {
                    spinnerArray[count] = product.getName();
                    count++;
                }

                ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, spinnerArray);
                activity.orderProductSpinner.setAdapter(productAdapter);
                // The new listener keeps this object as its parent, and the order listeners
                // further down reach the activity through it.
                activity.orderProductSpinner.setOnItemSelectedListener(new ProductSelectedListener(this, products));
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
