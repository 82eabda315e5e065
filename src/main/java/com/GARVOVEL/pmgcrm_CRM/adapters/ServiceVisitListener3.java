/*
 * Handles the "Service Visit" button of VisitTypeClickListener5's dialog by asking the host
 * CoverageListActivity to add a visit for the clicked row.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;

class ServiceVisitListener3 implements DialogInterface.OnClickListener {

     final VisitTypeClickListener5 parent;

     ServiceVisitListener3(VisitTypeClickListener5 parent) {
          this.parent = parent;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          // Set true here and cleared on the detailing path.
          CoverageListAdapter2.hasPendingRefresh = true;
          ((CoverageListActivity) CoverageListAdapter2.appContext).addVisitFromRow(parent.position);
     }
}
