/*
 * Shows the market share chart enlarged on click. It builds a new pie view from series6 and
 * renderer6 at 1.4 scale into Home2's shared largeDrawArea, then hides the all-graphs grid behind
 * the large container.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class MarketShareChartClickListener2 implements View.OnClickListener {
    final Home2 home;

    MarketShareChartClickListener2(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Removing the old views first matters because each click creates and adds a new chart
        // view, so without it the charts would stack up.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer6.setScale(1.4f);
        home.graphViewExtra6 = ChartFactory.getPieChartView(home, home.series6, home.renderer6);
        home.graphViewExtra6.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra6, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title and the two visibility changes must follow the same pattern as the sibling
        // chart listeners, which share these containers.
        home.largeGraphTitle.setText("Market Share %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
