/*
 * Final step of the not-visited flow. It marks the current visit as not visited with the chosen
 * reason, the distance text and the activity's live position, and flags it as updated. It then
 * saves the visit through visitDao and calls reloadVisit.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class SubmitRequestListener implements DialogInterface.OnClickListener {
    final NotVisitedReason reason;
    final ReasonSelectListener parent;

    SubmitRequestListener(ReasonSelectListener reasonselectlistener, NotVisitedReason obj) {
        parent = reasonselectlistener;
        reason = obj;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        MedRepActivity.currentVisit.setNotVisitedReasonId(reason.getId());
        // The distance saved is the formatted text from the distance dialog, for example
        // "123.457", passed on through ReasonListListener.
        MedRepActivity.currentVisit.setDistance(parent.parent.distance);
        MedRepActivity.currentVisit.setNotVisitedStatus(1);
        // The live position fields are copied even when the distance came from coordinates stored
        // on the visit. They can be null if no fix had arrived, which the type 0 branch checks
        // for.
        MedRepActivity.currentVisit.setGpsLatitude(parent.parent.parent.activity.currentLatitude);
        MedRepActivity.currentVisit.setGpsLongitude(parent.parent.parent.activity.currentLongitude);
        MedRepActivity.currentVisit.setGpsAccuracy(parent.parent.parent.activity.currentAccuracy);
        MedRepActivity.currentVisit.setIsUpdated(1);
        // The visit is written before reloadVisit runs, so the reload follows the saved state.
        parent.parent.parent.activity.visitDao.updateActivity(MedRepActivity.currentVisit);
        parent.parent.parent.activity.reloadVisit();
    }
}
