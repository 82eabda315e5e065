/*
 * Handles Ok in the roster-center confirmation dialog by passing the long-pressed coordinates,
 * kept as the strings shown in the dialog, to the map fragment's updateRosterCenter.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class RosterCenterConfirmListener implements DialogInterface.OnClickListener
{
    final RosterCenterLongClickListener parent;
    final String lat;
    final String lng;
    RosterCenterConfirmListener(RosterCenterLongClickListener rosterCenterLongClickListener,String newCenterLatString, String newCenterLngString)
    {
        this.parent=rosterCenterLongClickListener;
        this.lat=newCenterLatString;
        this.lng=newCenterLngString;

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.parent.owner.updateRosterCenter(lat, lng);
    }
}
