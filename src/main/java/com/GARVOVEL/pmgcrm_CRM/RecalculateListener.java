/*
 * Negative-button handler of the distance dialog. It calls recalculateLocation on the activity and
 * shows a short toast; no distance is recomputed or displayed here.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.widget.Toast;

class RecalculateListener implements DialogInterface.OnClickListener {

    final NotVisitedDistanceListener parent;

    RecalculateListener(NotVisitedDistanceListener notvisiteddistancelistener) {
        super();
        parent = notvisiteddistancelistener;
    }

    public void onClick(DialogInterface dialog, int i) {
        parent.activity.recalculateLocation();
        Toast.makeText(parent.activity, "Recalculating Distance", Toast.LENGTH_SHORT).show();
    }
}
