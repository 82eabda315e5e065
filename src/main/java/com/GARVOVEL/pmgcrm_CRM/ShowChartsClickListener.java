package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.crashlytics.android.Crashlytics;

/**
 * Swaps the summary panel for the chart panel.
 */
class ShowChartsClickListener implements View.OnClickListener {

	final Home4 home;
	
	ShowChartsClickListener(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onClick(View view) {
		    home.summaryPanel.setVisibility(View.GONE);
			home.chartPanel.setVisibility(View.VISIBLE);
			
			// Every series gets the same 1.3F value. Any failure is logged and passed to the
			// default uncaught-exception handler.
			try {
				home.coverageSeries.d(1.3F);
				home.visitsSeries.d(1.3F);
				home.visitsQualitySeries.d(1.3F);
				home.cycleSeries.d(1.3F);
				home.extraSeries1.d(1.3F);
				home.extraSeries2.d(1.3F);	

			} catch (Exception e) {

				e.printStackTrace();
				Crashlytics.logException(e);
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
						Thread.currentThread(), e);

			}
		
	}

}
