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

        MedRepActivity.currentVisit.setNotVisitedReasonId(product.getId());
        MedRepActivity.currentVisit.setReasonDetail(owner.parent.reasonDetail);
        MedRepActivity.currentVisit.setStatus(1);
        MedRepActivity.currentVisit.setLatitude(owner.parent.owner.activity.latitude);
        MedRepActivity.currentVisit.setLongitude(owner.parent.owner.activity.longitude);
        MedRepActivity.currentVisit.setAccuracy(owner.parent.owner.activity.accuracy);
        owner.parent.owner.activity.visitDao.update(MedRepActivity.currentVisit);
        owner.parent.owner.activity.closeVisit();

    }
}
