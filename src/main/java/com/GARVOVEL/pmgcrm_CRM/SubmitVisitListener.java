/*
 * Records the chosen not-visited reason on the shared current visit, together with the distance
 * and the GPS latitude, longitude and accuracy taken from the parent listeners and the activity.
 * It marks the visit status 1 and updated, saves it through visitDao and then closes the visit.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class SubmitVisitListener implements DialogInterface.OnClickListener {
    final ReasonSelectAltListener owner;
    final NotVisitedReason product;


    SubmitVisitListener(ReasonSelectAltListener reasonSelectAltListener, NotVisitedReason visitedEntity) {
        owner=reasonSelectAltListener;
        product=visitedEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // product holds the NotVisitedReason that was chosen; only its id is stored on the visit.
        MedRepActivity.currentVisit.setNotVisitedReasonId(product.getId());
        MedRepActivity.currentVisit.setDistance(owner.parent.distance);
        MedRepActivity.currentVisit.setStatus(1);
        MedRepActivity.currentVisit.setGpsLatitude(owner.parent.parent.activity.latitudeText);
        MedRepActivity.currentVisit.setGpsLongitude(owner.parent.parent.activity.longitudeText);
        MedRepActivity.currentVisit.setGpsAccuracy(owner.parent.parent.activity.accuracyText);
        MedRepActivity.currentVisit.setIsUpdated(1);
        owner.parent.parent.activity.visitDao.updateActivity(MedRepActivity.currentVisit);
        owner.parent.parent.activity.closeVisit();

    }
}
