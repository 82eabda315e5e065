/*
 * List item click listener whose handler does nothing, so a tap on a row triggers no action.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.AdapterView;

  class NoOpItemClickListener4 implements AdapterView.OnItemClickListener{
      final Home4 home;
      NoOpItemClickListener4(Home4 home){
          this.home = home;
      }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
