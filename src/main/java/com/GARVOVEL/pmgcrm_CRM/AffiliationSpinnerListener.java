/*
 * Responds to a choice in the group spinner. It clears the activity's inputs, stores the chosen
 * group's id, recalculates totals and refills the product spinner with that group's products. The
 * product spinner gets a new SpinnerItemSelectionListener built over the same product list, so
 * each listed position maps to the matching product.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

class AffiliationSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AffiliationParameterActivity activity;
    final List items;

    AffiliationSpinnerListener(AffiliationParameterActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Groups begin at spinner position 1, so position 0 has no group behind it and is ignored.
        if (position == 0) {
            return;
        }

        activity.clearAllInputs();

        // Spinner positions are one ahead of the list, so position 3 reads items index 2.
        Product3 group = (Product3) items.get(position - 1);
        activity.selectedGroupId = group.getId();
        activity.recalculateTotals();

        List<Product2> products = new ProductDao(activity).findByFamily(group.getId());
        // The extra slot holds an empty first entry, which keeps product k at spinner position k.
        String productNames[] = new String[products.size() + 1];
        productNames[0] = "";

        int counter = 1;
        for (Product2 product : products) {
            productNames[counter++] = product.getName();
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, productNames);

        activity.productPackSpinner.setAdapter(dataAdapter);
        activity.productPackSpinner.setOnItemSelectedListener(new SpinnerItemSelectionListener(this, products));

        // A length of 2 means the group has exactly one product, so that product is selected
        // automatically.
        if (productNames.length == 2) {
            activity.productPackSpinner.setSelection(1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
