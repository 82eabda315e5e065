/*
 * Positive-button handler of the distance dialog. It reads all not-visited reasons from
 * NotVisitedReasonDao and lists their names for a single choice. The reason list goes to
 * ReasonSelectListener to resolve a tapped row, and the distance string kept here is what
 * SubmitRequestListener finally saves on the visit.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.NotVisitedReasonDao;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class ReasonListListener implements DialogInterface.OnClickListener {
    final String distance;
    final NotVisitedDistanceListener parent;

    ReasonListListener(NotVisitedDistanceListener notvisiteddistancelistener, String name) {
        parent = notvisiteddistancelistener;
        distance = name;
    }

    public void onClick(DialogInterface dialog, int i) {
        NotVisitedReasonDao notVisitedReasonDao = new NotVisitedReasonDao(parent.activity);
        List<NotVisitedReason> list_not_visited_reasons;
        list_not_visited_reasons = notVisitedReasonDao.getAllReasons();
        CharSequence[] notVisitedReason = new CharSequence[list_not_visited_reasons.size()];
        // The incoming button index is overwritten and reused as the array position. Copying in
        // list order keeps row i aligned with reason i.
        i = 0;
        Iterator<NotVisitedReason> iterator = list_not_visited_reasons.iterator();
        while (iterator.hasNext()) {
            NotVisitedReason notVisitedReasonObject = iterator.next();
            notVisitedReason[i] = notVisitedReasonObject.getName();
            i++;
        }
        // Row 0 appears pre-checked, but progress happens only when the user taps a row. With zero
        // reasons the list is empty and nothing follows.
        AlertDialog d = new AlertDialog.Builder(parent.activity).setTitle("Choose a Reason").setSingleChoiceItems(notVisitedReason, 0, new ReasonSelectListener(this, list_not_visited_reasons)).create();
        DialogUtils.showDialog(d, parent.activity);
    }
}
