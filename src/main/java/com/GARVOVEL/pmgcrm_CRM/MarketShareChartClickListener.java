/*
 * Enlarges the market-share pie, built from Home's percent series and percent renderer at scale
 * 1.4, and stores the view in Home's marketShareChart. Its title is a fixed English string, not a
 * resource.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class MarketShareChartClickListener implements View.OnClickListener {
    MarketShareChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Old views are removed first, so each click leaves exactly one chart in the large area.
        this.home.largeDrawArea.removeAllViews();
        this.home.percentChartSettings.setScale(1.4f);
        Home home = this.home;
        home.marketShareChart = ChartFactory.getPieChartView(home, home.percentSeries, this.home.percentChartSettings);
        this.home.marketShareChart.repaint();
        this.home.largeDrawArea.addView(this.home.marketShareChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText("Market Share %");
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
