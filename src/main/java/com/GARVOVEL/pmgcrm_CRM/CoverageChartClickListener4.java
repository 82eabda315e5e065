/*
 * Enlarges the coverage pie chart. A click clears the large drawing area and builds a new pie view
 * from graphData1 and renderer1 at scale 1.4. It then fills the area with that view, sets the
 * title and swaps the chart grid for the large panel.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class CoverageChartClickListener4 implements View.OnClickListener {

	final Home4 home;
	
	CoverageChartClickListener4(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onClick(View view) {
		
		home.largeDrawArea.removeAllViews();
		
		// renderer1 is shared with the small chart, so it keeps scale 1.4 until
		// ShowChartsClickListener resets it to 1.3.
		home.renderer1.setScale(1.4F);
		
		home.chartExtra1 = ChartFactory.getPieChartView(home, home.graphData1, home.renderer1);
		home.chartExtra1.repaint();
		home.largeDrawArea.addView(home.chartExtra1, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		home.largeGraphTitle.setText("Coverage %");
		
		home.graphLargerContainer.setVisibility(View.VISIBLE);
		home.allGraphsContainer.setVisibility(View.GONE);
	}

}
