/*
 * Replaces the grid of small charts with one enlarged pie chart of home.graphData5. The chart is
 * drawn with chartPoints1b and titled "Sales Vs Target %".
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class SalesTargetClickListener implements View.OnClickListener {
    final Home4 home;
    SalesTargetClickListener(Home4 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {

        home.largeDrawArea.removeAllViews();
        // The scale is set on the shared renderer, so it stays 1.4 for later charts built with it;
        // the area is cleared first so only one chart remains.
        home.chartPoints1b.setScale(1.4f);
        home.chartExtra5 = ChartFactory.getPieChartView(home, home.graphData5, home.chartPoints1b);
        home.chartExtra5.repaint();
        home.largeDrawArea.addView(home.chartExtra5, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Sales Vs Target %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);

    }
}
