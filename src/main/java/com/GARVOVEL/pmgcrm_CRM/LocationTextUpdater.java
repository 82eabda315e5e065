/*
 * Runnable that copies the activity's stored latitude and longitude text and the current entity's
 * first address line into two labels.
 */
package com.GARVOVEL.pmgcrm_CRM;

class LocationTextUpdater implements Runnable{
    final LegalEntityActivity activity;
    LocationTextUpdater(LegalEntityActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        activity.entityLocationText.setText(" "+activity.latitudeText+" . "+activity.longitudeText);
        activity.entityAddressText.setText(" " +activity.currentEntity.getAddress1());
    }
}
