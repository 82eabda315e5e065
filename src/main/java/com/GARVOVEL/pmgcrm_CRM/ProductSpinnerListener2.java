/*
 * Reacts to a product group choice by filling the brand spinner with that family's products, taken
 * from productDao after filtering the given product list through MedRepActivity.filterProducts.
 * Each choice resets the brand selection first. It then installs a fresh BrandSpinnerListener
 * holding the same product list the spinner shows, so spinner positions and list indexes line up.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

class ProductSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final MedRepActivity activity;
    /**
     * Read as Product3 groups in spinner order, after the blank placeholder.
     */
    final List productGroups;
    final List productList;

    ProductSpinnerListener2(MedRepActivity activity, List productGroups, List productList) {
        this.activity = activity;
        this.productGroups = productGroups;
        this.productList = productList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the blank placeholder, so real groups start at 1 and map to
        // productGroups.get(position - 1).
        if (position == 0) {
            return;
        }
        activity.resetBrandSelection();
        Product3 prod = (Product3) productGroups.get(position - 1);

        // Three products found here give a name array of four entries, the first one blank.
        List<Product2> products = MedRepActivity.productDao.findByIdsInFamily(MedRepActivity.filterProducts(activity, productList), prod.getId());
        // first entry stays empty so that nothing is preselected
        String[] nameArray = new String[products.size() + 1];
        nameArray[0] = "";
        int count = 1;
        for (Product2 p : products) {
            nameArray[count] = p.getName();
            count++;
        }


        activity.brandSpinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_item, nameArray));
        activity.brandSpinner.setOnItemSelectedListener(new BrandSpinnerListener(this, products));
        // With exactly one product the array is ["", name], so that product is selected at once;
        // this fires BrandSpinnerListener without a tap from the user.
        if (nameArray.length == 2) {
            activity.brandSpinner.setSelection(1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
