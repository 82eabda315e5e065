/*
 * Makes the tapped row current and asks the user for a visit type in a cancelable dialog. Its two
 * buttons are handled by ReplanCancelListener and ReplanClickListener2, each given this listener.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class VisitTypeButtonListener implements View.OnClickListener {

     final CoverageListAdapter2 activity;
     final int position;

     VisitTypeButtonListener(CoverageListAdapter2 activity, int position) {
          this.activity = activity;
          this.position = position;
     }

     @Override
     public void onClick(View view) {
          // Set on the adapter before the dialog opens, tying currentItem to this row.
          activity.currentItem = activity.displayedItems.get(position);

          AlertDialog.Builder alertDialog = new AlertDialog.Builder(CoverageListAdapter2.appContext);
          alertDialog.setMessage("Please Choose the Visit Type");
          alertDialog.setPositiveButton("Service Visit", new ReplanCancelListener(this));
          alertDialog.setNegativeButton("Detailing Visit", new ReplanClickListener2(this));
          alertDialog.setCancelable(true);
          // Showing is skipped while the host activity is finishing; the cast needs appContext to
          // be a CoverageListActivity.
          if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing())
          {
               DialogUtils.show(alertDialog.create(), CoverageListAdapter2.appContext);
          }
     }
}
