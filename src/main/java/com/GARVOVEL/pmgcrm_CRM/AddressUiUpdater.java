/*
 * Runnable posted to the UI thread after a GPS address lookup. It writes the activity's current
 * latitude and longitude text into one view and the current entity's first address line into
 * another.
 */
package com.GARVOVEL.pmgcrm_CRM;

class AddressUiUpdater implements Runnable {
    final GpsAddressClickListener parent;

    AddressUiUpdater(GpsAddressClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.entityLocationText.setText(" " + this.parent.activity.latitudeText + " . " + this.parent.activity.longitudeText);
        this.parent.activity.entityAddressText.setText(" " + this.parent.activity.currentEntity.getAddress1());
    }
}
