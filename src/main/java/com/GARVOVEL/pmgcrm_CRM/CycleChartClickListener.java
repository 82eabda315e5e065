/*
 * Enlarges the cycle-completion pie chart. A click builds a fresh view from graphData4 and
 * renderer4 at scale 1.4, fills the cleared large area with it, titles it and hides the chart
 * grid.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

import org.achartengine.ChartFactory;

class CycleChartClickListener implements View.OnClickListener {
	

	final Home4 home;
	
		
	CycleChartClickListener(Home4 home){
		this.home = home;
	}

	@Override
	public void onClick(View view) {
		
		// The area is emptied first, so it holds only the chart built by this click.
		home.largeDrawArea.removeAllViews();
		
		// renderer4 is shared with the small chart; ShowChartsClickListener puts it back to 1.3.
		home.renderer4.setScale(1.4F);
		
		home.chartExtra4 = ChartFactory.getPieChartView(home, home.graphData4, home.renderer4);
		home.chartExtra4.repaint();
		home.largeDrawArea.addView(home.chartExtra4, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		home.largeGraphTitle.setText("Cycle Completion %");
		
		home.graphLargerContainer.setVisibility(View.VISIBLE);
		home.allGraphsContainer.setVisibility(View.GONE);
	}

}
