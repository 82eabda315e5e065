/*
 * Returns from the enlarged chart to the chart grid and resets the four pie renderers and both
 * chartPoints objects to scale 1.3. This undoes the 1.4 set by the enlarge listeners.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

import com.crashlytics.android.Crashlytics;

class ShowChartsClickListener implements View.OnClickListener {

	final Home4 home;
	
	ShowChartsClickListener(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onClick(View view) {
		    home.graphLargerContainer.setVisibility(View.GONE);
			home.allGraphsContainer.setVisibility(View.VISIBLE);
			
			// A failure to rescale is logged and then passed to the default uncaught-exception
			// handler.
			try {
				home.renderer1.setScale(1.3F);
				home.renderer2.setScale(1.3F);
				home.renderer3.setScale(1.3F);
				home.renderer4.setScale(1.3F);
				home.chartPoints1b.setScale(1.3F);
				home.chartPoints2b.setScale(1.3F);	

			} catch (Exception e) {

				e.printStackTrace();
				Crashlytics.logException(e);
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
						Thread.currentThread(), e);

			}
		
	}

}
