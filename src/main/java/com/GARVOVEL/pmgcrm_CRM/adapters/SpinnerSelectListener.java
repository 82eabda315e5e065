/*
 * Fills the product spinner from the family picked in the first spinner; position 0 there is
 * ignored, so positions map to items at position - 1. The adapter's dialog and planning state is
 * cleared before the new list is set.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final CoverageListAdapter owner;
    final List items;

    SpinnerSelectListener(CoverageListAdapter adapter, List items) {
        this.owner = adapter;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        this.owner.clearDialogAndPlanning();
        int itemIndex = position - 1;
        Product3 product3 = (Product3) this.items.get(itemIndex);
        ProductDao productDao = new ProductDao(this.owner.getContext());
        List<Product2> byFamily = productDao.findByFamily(product3.getId());
        // The leading blank entry shifts each name one place. A family with products A and B gives
        // names "", A, B, and picking B at position 2 reads byFamily index 1.
        String[] names = new String[byFamily.size() + 1];
        names[0] = "";
        int i = 1;
        for (Product2 next : byFamily) {
            names[i] = next.getName();
            i++;
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.owner.getContext(), android.R.layout.simple_spinner_item, names);
        this.owner.productPackSpinner.setAdapter(arrayAdapter);
        this.owner.productPackSpinner.setOnItemSelectedListener(new SecondSpinnerSelectListener(this, byFamily));
        // With exactly one product, the spinner moves to it, which lets
        // SecondSpinnerSelectListener run without a tap. An empty family leaves only the blank
        // entry.
        if (names.length == 2) {
            this.owner.productPackSpinner.setSelection(1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
