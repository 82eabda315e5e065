/*
 * Enlarges the visits pie, built from Home's visited series and visited renderer at scale 1.4, and
 * stores it in visitsChart. It is titled from resources and shown in place of the chart grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class VisitsChartClickListener implements View.OnClickListener {
    VisitsChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Without this removal, each click would add another chart beside the previous one.
        this.home.largeDrawArea.removeAllViews();
        this.home.visitedChartSettings.setScale(1.4f);
        Home home = this.home;
        home.visitsChart = ChartFactory.getPieChartView(home, home.visitedSeries, this.home.visitedChartSettings);
        this.home.visitsChart.repaint();
        this.home.largeDrawArea.addView(this.home.visitsChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText(R.string.homef2f_graph_visitstitle);
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
