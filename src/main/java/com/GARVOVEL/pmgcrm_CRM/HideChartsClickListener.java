/*
 * Click handler that closes the enlarged chart panel and shows the grid of all charts again,
 * without changing any renderer scale.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class HideChartsClickListener implements View.OnClickListener {

	final Home4 home;
	
	HideChartsClickListener(Home4 home){
		this.home = home;
	}
	
	@Override
	public void onClick(View view) {
		home.graphLargerContainer.setVisibility(View.GONE);
		home.allGraphsContainer.setVisibility(View.VISIBLE);
		
	}

}
