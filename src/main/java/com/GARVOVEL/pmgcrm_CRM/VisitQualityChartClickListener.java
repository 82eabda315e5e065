/*
 * Enlarges the visit-quality pie, built from Home's not-visited series and not-visited renderer at
 * scale 1.4, and stores it in visitQualityChart. The large container then replaces the chart grid
 * under the visits-quality title.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class VisitQualityChartClickListener implements View.OnClickListener {
    VisitQualityChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Clearing the large area first makes the new chart its only child.
        this.home.largeDrawArea.removeAllViews();
        this.home.notVisitedChartSettings.setScale(1.4f);
        Home home = this.home;
        home.visitQualityChart = ChartFactory.getPieChartView(home, home.notVisitedSeries, this.home.notVisitedChartSettings);
        this.home.visitQualityChart.repaint();
        this.home.largeDrawArea.addView(this.home.visitQualityChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText(R.string.homef2f_graph_visitsqualitytitle);
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
