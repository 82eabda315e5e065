/*
 * Shows the market share pie chart full size. It empties largeDrawArea, creates a pie view from
 * graphData6 and renderer6 at scale 1.4, and adds it matching the parent. It then titles it and
 * hides allGraphsContainer behind largerGraphContainer.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class HomeLoadMarketShareClickListener implements View.OnClickListener {
        final Home3 home;
        HomeLoadMarketShareClickListener(Home3 home) {
            this.home = home;
        }
        public void  onClick(View v) {
            // Removing earlier views first stops charts from stacking when the user taps again.
            home.largeDrawArea.removeAllViews();
            home.renderer6.setScale(1.4f);
            // Each tap builds a new view and overwrites spareChartView6 with it.
            home.spareChartView6 = ChartFactory.getPieChartView(home,home.graphData6, home.renderer6);
            home.spareChartView6.repaint();
            home.largeDrawArea.addView(home.spareChartView6, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
            home.largeGraphTitle.setText("Market Share %");
            home.largerGraphContainer.setVisibility(View.VISIBLE);
            home.allGraphsContainer.setVisibility(View.GONE);

        }
    }
