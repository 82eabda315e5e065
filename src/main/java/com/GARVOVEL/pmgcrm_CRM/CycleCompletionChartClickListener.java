/*
 * Enlarges the cycle-completion chart, a pie built from Home's target series and target renderer
 * at scale 1.4. The new view is stored in Home's cycleCompletionChart field, and the large
 * container then replaces the chart grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;


class CycleCompletionChartClickListener implements View.OnClickListener {
    CycleCompletionChartClickListener(Home home) {
        this.home = home;
    }

    public void onClick(View view) {
        // Removing the old views first means repeated clicks never stack charts in the large area.
        this.home.largeDrawArea.removeAllViews();
        this.home.targetChartSettings.setScale(1.4f);
        Home home = this.home;
        home.cycleCompletionChart = ChartFactory.getPieChartView(home, home.targetSeries, this.home.targetChartSettings);
        this.home.cycleCompletionChart.repaint();
        this.home.largeDrawArea.addView(this.home.cycleCompletionChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.home.largeGraphTitle.setText(R.string.homef2f_graph_cyclecompletiontitle);
        this.home.graphLargerContainer.setVisibility(View.VISIBLE);
        this.home.allGraphsContainer.setVisibility(View.GONE);
    }

    final Home home;
}
