/*
 * Click handler that hides the enlarged chart panel and shows the grid of all charts again,
 * without changing renderer scales.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

    final Home3 home;

  ShowPanelClickListener (Home3 home){
      this.home = home;
  }

    @Override
    public void onClick(View v) {
        home.largerGraphContainer.setVisibility(View.GONE);
        home.allGraphsContainer.setVisibility(View.VISIBLE);
    }
}
