/*
 * Item click listener whose handler does nothing, so taps on list items produce no action.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    NoOpItemClickListener(Home home) {
        this.home = home;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    final Home home;
}
