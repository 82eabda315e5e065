/*
 * Shows the screen's map dialog only when GPS is enabled, disabling the clicked view during the
 * call and enabling it again afterwards.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final LegalEntityActivity screen;

	RefreshClickListener(LegalEntityActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		if(this.screen.gpsEnabled){
			this.screen.showMapDialog();
		}
		v.setEnabled(true);
	}
}
