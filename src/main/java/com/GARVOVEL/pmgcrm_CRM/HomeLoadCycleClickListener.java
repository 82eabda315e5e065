/*
 * Enlarges the cycle completion pie chart on click. It clears home.largeDrawArea, builds a fresh
 * pie view from graphData4 with renderer4 at scale 1.4, and fills the area with it. It then sets
 * the title and shows the large container in place of the grid of all graphs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class HomeLoadCycleClickListener implements View.OnClickListener {
        final Home3 home;
        HomeLoadCycleClickListener(Home3 home) {
            this.home = home;
        }
        public void  onClick(View v) {
            // Clearing first keeps only one chart in the area across repeated clicks.
            home.largeDrawArea.removeAllViews();
            home.renderer4.setScale(1.4f);
            // A new view is created on every click and replaces the reference held in
            // spareChartView4.
            home.spareChartView4 = ChartFactory.getPieChartView(home,home.graphData4, home.renderer4);
            home.spareChartView4.repaint();
            home.largeDrawArea.addView(home.spareChartView4, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
            home.largeGraphTitle.setText("Cycle Completion %");
            home.largerGraphContainer.setVisibility(View.VISIBLE);
            home.allGraphsContainer.setVisibility(View.GONE);

        }
    }
