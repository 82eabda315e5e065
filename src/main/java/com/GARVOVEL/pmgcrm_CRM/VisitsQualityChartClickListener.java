/*
 * Enlarges the visits quality chart on click. It creates a new pie view from series3 and renderer3
 * at 1.4 scale, puts it in Home2's shared largeDrawArea, titles it, and swaps the large container
 * in for the all-graphs grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class VisitsQualityChartClickListener implements View.OnClickListener {
    final Home2 home;

    VisitsQualityChartClickListener(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Required before addView because each click appends a newly built chart. Without it,
        // earlier enlarged charts would stay underneath.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer3.setScale(1.4f);
        home.graphViewExtra3 = ChartFactory.getPieChartView(home, home.series3, home.renderer3);
        home.graphViewExtra3.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra3, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Visits Quality %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
