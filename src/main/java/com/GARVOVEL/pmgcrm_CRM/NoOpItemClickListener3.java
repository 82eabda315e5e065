/*
 * Item click listener for a Home3 list that does nothing, so tapping an item has no effect.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener3 implements AdapterView.OnItemClickListener {
        final Home3 home;
        NoOpItemClickListener3(Home3 home) {
            this.home = home;
        }
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            return;
        }
    }
