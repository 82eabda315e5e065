/*
 * Enlarges the sales-versus-target chart on click. It builds a new pie view from series5 and
 * renderer5 at 1.4 scale, places it in Home2's shared largeDrawArea with a title, and hides the
 * all-graphs grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class SalesVsTargetChartClickListener2 implements View.OnClickListener {
    final Home2 home;

    SalesVsTargetChartClickListener2(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // The area is cleared first because every click adds a freshly built chart view, and only
        // one chart should sit in the shared area.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer5.setScale(1.4f);
        home.graphViewExtra5 = ChartFactory.getPieChartView(home, home.series5, home.renderer5);
        home.graphViewExtra5.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra5, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Sales Vs Target %");
        // Showing the large container and hiding the grid together keeps exactly one of the two
        // chart layouts visible.
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
