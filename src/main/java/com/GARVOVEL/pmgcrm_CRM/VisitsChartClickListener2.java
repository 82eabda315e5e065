/*
 * Clicking the visits chart rebuilds it large from series2 and renderer2 at 1.4 scale in Home2's
 * shared largeDrawArea. The click also sets the title and brings the large container into view in
 * place of the all-graphs grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class VisitsChartClickListener2 implements View.OnClickListener {
    final Home2 home;

    VisitsChartClickListener2(Home2 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps a single enlarged chart in the shared area, because each click adds
        // a new view.
        home.largeDrawArea.removeAllViews();//clear the chart area
        home.renderer2.setScale(1.4f);
        home.graphViewExtra2 = ChartFactory.getPieChartView(home, home.series2, home.renderer2);
        home.graphViewExtra2.repaint();

        //insert a large graph in the larger chart area
        home.largeDrawArea.addView(home.graphViewExtra2, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        home.largeGraphTitle.setText("Visits %");
        home.graphLargerContainer.setVisibility(View.VISIBLE);
        home.allGraphsContainer.setVisibility(View.GONE);
    }
}
