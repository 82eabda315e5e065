package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replaces the large chart with a visits chart and switches from the chart panel to the summary
 * panel.
 */
class VisitsChartClickListener4 implements View.OnClickListener {
	
	final Home4 home;
	
	VisitsChartClickListener4(Home4 home){
		this.home = home;
	}

	@Override
	public void onClick(View view) {
		
		// Cleared first so the container holds only this chart.
		home.chartContainer.removeAllViews();
		
		// ShowChartsClickListener sets this series back to 1.3F.
		home.visitsSeries.d(1.4F);
		
		home.chartExtra2 = org.a.a_2.a(home, home.visitsPoints, home.visitsSeries);
		home.chartExtra2.d();
		home.chartContainer.addView(home.chartExtra2, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		home.largeGraphTitle.setText("Visits %");

		home.summaryPanel.setVisibility(View.VISIBLE);
		home.chartPanel.setVisibility(View.GONE);
	}

}
