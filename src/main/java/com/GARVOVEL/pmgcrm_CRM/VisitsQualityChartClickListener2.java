/*
 * Click handler that enlarges the visits-quality pie chart. It clears the large drawing area,
 * builds a new view from the third data set and renderer, adds it at full size, titles it and
 * hides the chart grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class VisitsQualityChartClickListener2 implements View.OnClickListener {
    final Home3 home;

    VisitsQualityChartClickListener2(Home3 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.largeDrawArea.removeAllViews();
        // The 1.4 scale stays on renderer3 until ChartEnlargeClickListener sets it back to 1.3.
        home.renderer3.setScale(1.4F);

        home.spareChartView3 = ChartFactory.getPieChartView(home, home.graphData3, home.renderer3);
        home.spareChartView3.repaint();
        home.largeDrawArea.addView(home.spareChartView3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Visits Quality %");
        home.largerGraphContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
