/*
 * Enlarges the visits-quality pie chart. A click builds a new view from graphData3 and renderer3
 * at scale 1.4, places it alone in the cleared large area, titles it and swaps the chart grid for
 * the large panel.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class VisitsQualityChartClickListener3 implements View.OnClickListener {

	final Home4 home;
	
	VisitsQualityChartClickListener3(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onClick(View view) {
		
		home.largeDrawArea.removeAllViews();
		
		// renderer3 is shared with the small chart; ShowChartsClickListener returns it to 1.3.
		home.renderer3.setScale(1.4F);
		
		home.chartExtra3 = ChartFactory.getPieChartView(home, home.graphData3, home.renderer3);
		home.chartExtra3.repaint();
		home.largeDrawArea.addView(home.chartExtra3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		home.largeGraphTitle.setText("Visits Quality %");
		
		home.graphLargerContainer.setVisibility(View.VISIBLE);
		home.allGraphsContainer.setVisibility(View.GONE);
	}

}
