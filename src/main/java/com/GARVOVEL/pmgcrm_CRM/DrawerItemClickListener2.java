/*
 * Routes taps on navigation drawer rows to the fragment's selectItem, passing only the row
 * position; the clicked view and row id are ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener2 implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener2(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.selectItem(position);
    }
}
