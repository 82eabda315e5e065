/*
 * Reacts to a category choice in the first spinner. It loads that family's products through
 * ProductDao.findByFamily and fills page.productPackSpinner with a blank entry followed by the
 * product names. It then installs a ProductSelectedListener over the same product list. Both
 * spinners reserve position 0 for a blank entry, so a spinner position maps to list index position
 * minus one.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener {

    final CoverageListAdapter2 page;
    /**
     * Category list in spinner order without the blank first entry; each element is cast to
     * Product3.
     */
    final List items; // items are of type Product3

    CategorySelectedListener(CoverageListAdapter2 page, List items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long itemId) {
        // Position 0 is the blank placeholder, so picking it leaves the dialog as it is.
        if (itemPosition == 0)
            return;

        // Clears the dialog state before the new product list is loaded.
        page.clearDialogStateFull();
        // Offset by the blank entry: spinner position 3 maps to items index 2.
        Product3 selectedItem = (Product3) this.items.get(itemPosition - 1);

        List<Product2> products = new ProductDao(appContext).findByFamily(selectedItem.getId());
        // One slot more than the products, for the blank entry at index 0.
        String[] dataList = new String[products.size() + 1];

        dataList[0] = "";
        int index = 1;
        for (Product2 p : products) {
            dataList[index++] = p.getName();
        }

        ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(appContext,
                android.R.layout.simple_spinner_item,
                dataList);

        page.productPackSpinner.setAdapter(productAdapter);
        page.productPackSpinner.setOnItemSelectedListener(new ProductSelectedListener(this, products));

        // With exactly one product, the length is 2 and that product is selected at once, which
        // triggers ProductSelectedListener just as a user choice would.
        if (dataList.length == 2)
            page.productPackSpinner.setSelection(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
