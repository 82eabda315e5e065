/*
 * Positive-button handler of the distance dialog. It loads every not-visited reason through
 * NotVisitedReasonDao and shows their names as a single-choice list. The full reason list goes to
 * ReasonSelectAltListener, which maps a tapped row back to its reason object, and the distance
 * text stays here for later dialogs to read.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.NotVisitedReasonDao;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

class ReasonListAltListener implements DialogInterface.OnClickListener {
    final String distance;
    final NotVisitedDistanceAltListener parent;

    ReasonListAltListener(NotVisitedDistanceAltListener notvisiteddistancealtlistener, String name) {
        parent = notvisiteddistancealtlistener;
        distance = name;
    }

    public void onClick(DialogInterface dialog, int i) {
        NotVisitedReasonDao notVisitedReasonDao = new NotVisitedReasonDao(parent.activity);
        List<NotVisitedReason> list_not_visited_reasons;
        list_not_visited_reasons = notVisitedReasonDao.getAllReasons();
        CharSequence[] notVisitedReason = new CharSequence[list_not_visited_reasons.size()];
        // The button index parameter is reused as the array cursor. Names are copied in list
        // order, so array slot i holds the name of the reason at list index i.
        i = 0;
        Iterator<NotVisitedReason> iterator = list_not_visited_reasons.iterator();
        while (iterator.hasNext()) {
            NotVisitedReason notVisitedReasonObject = iterator.next();
            notVisitedReason[i] = notVisitedReasonObject.getName();
            i++;
        }
        // Row 0 starts checked, but the item listener fires only when a row is tapped, so nothing
        // proceeds without a pick. An empty reason table shows an empty list.
        AlertDialog d = new AlertDialog.Builder(parent.activity).setTitle("Choose a Reason").setSingleChoiceItems(notVisitedReason, 0, new ReasonSelectAltListener(this, list_not_visited_reasons)).create();
        DialogUtils.showDialog(d, parent.activity);
    }
}
