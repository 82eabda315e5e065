package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replaces the large chart with a cycle completion chart and switches from the chart panel to the
 * summary panel.
 */
class CycleChartClickListener implements View.OnClickListener {
	

	final Home4 home;
	
		
	CycleChartClickListener(Home4 home){
		this.home = home;
	}

	@Override
	public void onClick(View view) {
		
		// Cleared first so the container holds only this chart.
		home.chartContainer.removeAllViews();
		
		// ShowChartsClickListener sets this series back to 1.3F.
		home.cycleSeries.d(1.4F);
		
		home.chartExtra4 = org.a.a_2.a(home, home.cyclePoints, home.cycleSeries);
		home.chartExtra4.d();
		home.chartContainer.addView(home.chartExtra4, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		home.largeGraphTitle.setText("Cycle Completion %");
		
		home.summaryPanel.setVisibility(View.VISIBLE);
		home.chartPanel.setVisibility(View.GONE);
	}

}
