/*
 * Enlarges the sales-versus-target pie, built from Home's actual series and actual renderer at
 * scale 1.4, into salesVsTargetChart. It then shows the large container under a fixed English
 * title and hides the chart grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class SalesVsTargetChartClickListener implements View.OnClickListener {
    SalesVsTargetChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Clearing first keeps a single chart in the large area no matter how often this is
        // clicked.
        this.home.largeDrawArea.removeAllViews();
        this.home.actualChartSettings.setScale(1.4f);
        Home home = this.home;
        home.salesVsTargetChart = ChartFactory.getPieChartView(home, home.actualSeries, this.home.actualChartSettings);
        this.home.salesVsTargetChart.repaint();
        this.home.largeDrawArea.addView(this.home.salesVsTargetChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText("Sales Vs Target %");
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
