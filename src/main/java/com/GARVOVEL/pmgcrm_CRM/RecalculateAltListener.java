/*
 * Negative-button handler of the distance dialog. It asks the activity to recalculate its location
 * and shows a short toast; this class does not itself compute or show a new distance.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.widget.Toast;

class RecalculateAltListener implements DialogInterface.OnClickListener {

    final NotVisitedDistanceAltListener parent;

    RecalculateAltListener(NotVisitedDistanceAltListener notvisiteddistancelistener) {
        super();
        parent = notvisiteddistancelistener;
    }

    public void onClick(DialogInterface dialog, int i) {
        parent.activity.recalculateLocation();
        Toast.makeText(parent.activity, "Recalculating Distance", Toast.LENGTH_SHORT).show();
    }
}
