/*
 * Reacts to a product group choice by listing every product of that family in the product pack
 * spinner and installing ProductDetailSelectedListener over the same list. Index 0 of both
 * spinners is a blank that is ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.List;

class ProductGroupSelectedListener2 implements AdapterView.OnItemSelectedListener {


    final List groups;

    final PharmacyVisit.PharmacyVisitFragment fragment;


    ProductGroupSelectedListener2(PharmacyVisit.PharmacyVisitFragment fragment, List groups) {
        this.fragment = fragment;
        this.groups = groups;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            return;
        }
        fragment.resetRowFields();

        // The group index is the spinner position minus one, since the spinner starts with a
        // blank.
        Product3 selectedGroupItem = (Product3) groups.get(position-1);

        List<Product2> p = this.fragment.productDao.findByFamily(selectedGroupItem.getId());


        // Size is the product count plus one for the blank entry, and product i goes to index i +
        // 1.
        String[] productsString = new String[p.size()+1];

        int counter = 1;
        productsString[0] = "";
        for(Product2 prod : p){

            productsString[counter] = prod.getName();



            counter ++;

        }


        ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(),android.R.layout.simple_spinner_item, productsString);
        fragment.productPackSpinner.setAdapter(adapter);
        fragment.productPackSpinner.setOnItemSelectedListener(new ProductDetailSelectedListener(this,p));

        // Length 2 means one product, which is then picked at once so its details load.
        if(productsString.length == 2){
            fragment.productPackSpinner.setSelection(1);
        }


    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
