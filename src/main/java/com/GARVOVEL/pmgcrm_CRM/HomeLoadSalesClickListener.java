/*
 * Opens the sales against target pie chart in the large area. It clears the area, builds a view
 * from graphData5 with renderer5 scaled to 1.4, and adds it filling the parent. It then sets the
 * title and switches visibility from the chart grid to the large container.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class HomeLoadSalesClickListener implements View.OnClickListener {
        final Home3 home;
        HomeLoadSalesClickListener(Home3 home) {
            this.home = home;
        }
        public void  onClick(View v) {
            // The area is cleared so the new chart is the only child.
            home.largeDrawArea.removeAllViews();
            home.renderer5.setScale(1.4f);
            // spareChartView5 is replaced by a new view on each click.
            home.spareChartView5 = ChartFactory.getPieChartView(home,home.graphData5, home.renderer5);
            home.spareChartView5.repaint();
            home.largeDrawArea.addView(home.spareChartView5, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
            home.largeGraphTitle.setText("Sales Vs Target %");
            home.largerGraphContainer.setVisibility(View.VISIBLE);
            home.allGraphsContainer.setVisibility(View.GONE);

        }
    }
