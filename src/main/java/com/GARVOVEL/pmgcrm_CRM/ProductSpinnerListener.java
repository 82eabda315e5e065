/*
 * Handles picking a product group. It reloads the activity's products and their names for that
 * group into the product spinner. Then it attaches a ProductSelectionListener, which reads this
 * object's form widgets. The products and names lists are rebuilt together in one order, and later
 * handlers rely on that order to map spinner positions back to products.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;

class ProductSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{

    @Override
    public void onItemSelected(AdapterView<?> p_Adapter, View p_View, int position, long p_AdapterId)
    {


        // The position indexes productGroups directly, so the group spinner must list groups in
        // that order.
        Product3 selectedProduct = activity.productGroups.get(position);

        // The product spinner is looked up again and stored on the activity. A new names list
        // replaces the old one, so names from an earlier group are dropped.
        activity.productSpinner = (Spinner) rootView.findViewById(R.id.sp_products);
        activity.productNames = new ArrayList<String>();



        // In mode 1, products are limited to the chosen family and the current visit's id. In any
        // other mode every product of the family is loaded.
        if (MedRepActivity.currentVisit.getMode() == 1) {
            activity.products = MedRepActivity.productDao.findByFamilyAndActivity(selectedProduct.getId(), MedRepActivity.currentVisit.getId());
        } else {

            activity.products = MedRepActivity.productDao.findByFamily(selectedProduct.getId());
        }
        // Names are added in the same order as products, so spinner position n is products index
        // n. AddProductClickListener and ProductSelectionListener depend on this.
        for (int i = 0; i < activity.products.size(); i++) {
            Product2 product = activity.products.get(i);
            activity.productNames.add(product.getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
                activity.productNames);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activity.productSpinner.setAdapter(adapter);

        // A new ProductSelectionListener replaces any earlier one each time the group changes. It
        // is given this object so it reaches the same form fields.
        activity.productSpinner.setOnItemSelectedListener(
                new ProductSelectionListener(ProductSpinnerListener.this) );



    }

    @Override
    public void onNothingSelected(AdapterView<?> p_AdapterView)
    {

    }

    /**
     * The form widgets are held here so the product selection listener can read and fill them.
     */
    final MedRepActivity activity;
    final View rootView;
    final EditText quantityField;
    final EditText amountField;
    final RadioGroup visitTypeGroup;
    final RadioGroup yesNoGroup;
    final EditText remarksField;
    final ListView productListView;

    ProductSpinnerListener(MedRepActivity activity, View rootView, EditText quantityField, EditText amountField, RadioGroup visitTypeGroup, RadioGroup yesNoGroup, EditText remarksField, ListView productListView) {
        this.activity = activity;
        this.rootView = rootView;
        this.quantityField = quantityField;
        this.amountField = amountField;
        this.visitTypeGroup = visitTypeGroup;
        this.yesNoGroup = yesNoGroup;
        this.remarksField = remarksField;
        this.productListView = productListView;
    }
}
