/*
 * On a click, rebuilds the coverage pie chart from series1 and renderer1 at 1.4 scale in Home2's
 * shared large chart area. It then titles the chart and shows the large container in place of the
 * grid of all graphs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class CoverageChartClickListener2 implements View.OnClickListener {
    final Home2 home;

    CoverageChartClickListener2(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps only one enlarged chart in largeDrawArea, because each click adds a
        // newly built view.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer1.setScale(1.4f);
        home.graphViewExtra1 = ChartFactory.getPieChartView(home, home.series1, home.renderer1);
        home.graphViewExtra1.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Coverage %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
