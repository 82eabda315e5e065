/*
 * Shows the cycle completion chart enlarged when its tile is clicked. It builds a new pie view
 * from series4 and renderer4 at 1.4 scale, puts it in Home2's shared largeDrawArea, and sets the
 * title.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class CycleCompletionChartClickListener2 implements View.OnClickListener {
    final Home2 home;

    CycleCompletionChartClickListener2(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Clearing the area first stops earlier enlarged charts from stacking up, because addView
        // below appends a new view on every click.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer4.setScale(1.4f);
        home.graphViewExtra4 = ChartFactory.getPieChartView(home, home.series4, home.renderer4);
        home.graphViewExtra4.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra4, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Cycle Completion %");
        // The two visibility changes swap the views: the large container appears and the grid of
        // all graphs is hidden.
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
