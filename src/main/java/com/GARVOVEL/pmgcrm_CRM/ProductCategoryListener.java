/*
 * When a product category is chosen, resets the page fields and loads that category's products
 * from productDao. It fills the product spinner with their names behind an empty first entry, then
 * attaches a ProductSelectionListener2 over the same product list so spinner positions map back to
 * products.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

class ProductCategoryListener implements AdapterView.OnItemSelectedListener {
    final PharmacyVisit.PharmacyVisitFragment fragment;
    final List categories;

    ProductCategoryListener(PharmacyVisit.PharmacyVisitFragment fragment, List categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the entry before the first category and triggers nothing.
        if (position == 0) {
            return;
        }
        fragment.resetPage1Fields();
        // Categories are indexed one below the spinner position. For example, position 3 reads
        // categories.get(2).
        Product3 category = (Product3) categories.get(position - 1);
        List<Product2> products = fragment.productDao.findByFamily(category.getId());
        // The array is one longer than the product list, with "" at index 0. Spinner position p
        // then matches products.get(p - 1).
        String[] productNames = new String[products.size() + 1];
        productNames[0] = "";
        int i = 1;
        for (Product2 item : products) {
            productNames[i] = item.getName();
            i++;
        }
        fragment.orderProductPackSpinner.setAdapter(new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_spinner_item, productNames));
        // A new listener is attached for each category so it holds this category's product list.
        fragment.orderProductPackSpinner.setOnItemSelectedListener(new ProductSelectionListener2(this, products));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
