/*
 * Replaces the grid of small charts with one enlarged pie chart of home.graphData6. The chart is
 * drawn with chartPoints2b and titled "Market Share %".
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class MarketShareClickListener implements View.OnClickListener {
    final Home4 home;

    MarketShareClickListener(Home4 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.largeDrawArea.removeAllViews();
        // The scale is set on the shared renderer, so it stays 1.4 for any later chart built with
        // it; the area is cleared first so only one chart sits in it.
        home.chartPoints2b.setScale(1.4f);
        home.chartExtra6 = ChartFactory.getPieChartView(home, home.graphData6, home.chartPoints2b);
        home.chartExtra6.repaint();
        home.largeDrawArea.addView(home.chartExtra6, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Market Share %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
