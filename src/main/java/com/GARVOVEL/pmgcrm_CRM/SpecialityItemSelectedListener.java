/*
 * When a spinner item is picked, takes the product at the same position in productItems and loads
 * that product's competitors from competitorDao by family into the activity's competitors list. It
 * then shows them in the given ListView through PostCallAdapter5. The spinner and productItems
 * must share their ordering, because the position is used directly as an index.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallAdapter5;

import java.util.ArrayList;

class SpecialityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MedRepActivity activity;
    final ListView listView;

    SpecialityItemSelectedListener(MedRepActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int productId = this.activity.productItems.get(position).getId();
        this.activity.competitors = (ArrayList) this.activity.competitorDao.getByFamily(productId);
        this.activity.competitors.size();
        PostCallAdapter5 listAdapter = new PostCallAdapter5(this.activity, this.activity.competitors);
        this.listView.setAdapter(listAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
