/*
 * Click handler that enlarges the visits pie chart. It empties the large drawing area, builds a
 * new chart view from the second data set and renderer at scale 1.4, adds it filling the area,
 * sets the title and swaps the large panel in for the chart grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class VisitsChartClickListener3 implements View.OnClickListener {
    final Home3 home;

    VisitsChartClickListener3(Home3 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.largeDrawArea.removeAllViews();
        home.renderer2.setScale(1.4F);
        home.spareChartView2 = ChartFactory.getPieChartView(home, home.graphData2, home.renderer2);
        home.spareChartView2.repaint();
        home.largeDrawArea.addView(home.spareChartView2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Visits %");
        home.largerGraphContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
