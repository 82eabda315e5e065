/*
 * Enlarges the coverage pie chart. The large area is cleared, the coverage renderer is scaled to
 * 1.4, and a new chart view is built from Home's coverage series and stored back on Home; then the
 * large container is shown and the chart grid hidden.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class CoverageChartClickListener implements View.OnClickListener {
    CoverageChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Each click builds and adds a fresh view, so clearing first keeps only one chart in the
        // large area.
        this.home.largeDrawArea.removeAllViews();
        this.home.coverageChartSettings.setScale(1.4f);
        Home home = this.home;
        home.coverageChart = ChartFactory.getPieChartView(home, home.coverageSeries, this.home.coverageChartSettings);
        this.home.coverageChart.repaint();
        // MATCH_PARENT for both sides, so the chart fills the large area.
        this.home.largeDrawArea.addView(this.home.coverageChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText(R.string.homef2f_graph_coveragetitle);
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
