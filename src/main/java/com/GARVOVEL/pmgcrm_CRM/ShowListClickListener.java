/*
 * Hides the enlarged-chart container and shows the chart grid again, without the renderer
 * rescaling that the zoom-out handler does.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
    ShowListClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        this.home.graphLargerContainer.setVisibility(View.GONE);
        this.home.allGraphsContainer.setVisibility(View.VISIBLE);
    }

    final Home home;
}
