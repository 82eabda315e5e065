/*
 * Opens directions to the current entity's GPS point by firing an ACTION_VIEW intent on a maps URL
 * whose daddr is "latitude,longitude". A latitude of 30.1 and a longitude of 31.2 give
 * daddr=30.1,31.2. Nothing happens when either coordinate is null.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMapsClickListener implements View.OnClickListener {
	final LegalEntityActivity screen;

	OpenMapsClickListener(LegalEntityActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		if (this.screen.currentEntity.getGpsLatitude() != null
				&& this.screen.currentEntity.getGpsLongitude() != null) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
					+ this.screen.currentEntity.getGpsLatitude() + "," + this.screen.currentEntity.getGpsLongitude()));
			this.screen.startActivity(intent);
		}
	}
}
