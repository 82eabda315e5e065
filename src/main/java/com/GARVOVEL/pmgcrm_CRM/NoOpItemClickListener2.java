/*
 * Handles item clicks on a Home2 list by doing nothing, so tapping a row triggers no navigation
 * and changes no state.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener2 implements AdapterView.OnItemClickListener
{
    final Home2 home;

    NoOpItemClickListener2(Home2 home2) {
        this.home = home2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        return;
    }
}
