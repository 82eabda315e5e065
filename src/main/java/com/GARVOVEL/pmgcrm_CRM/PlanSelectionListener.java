/*
 * Applies a cycle chosen in a list dialog. It shows the option text in cycleDisc and, when cycles
 * are loaded, sets the report range to the cycle's start and end dates and refreshes the view.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.model.Cycle;

class PlanSelectionListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;
    final CharSequence[] options;

    PlanSelectionListener(ReportActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cycleDisc.setText(options[which]);
        if (activity.cycles != null && activity.cycles.size() > 0) {
            // which indexes both options and cycles, so the two must be in the same order.
            Cycle selectedCycle = activity.cycles.get(which);
            // A null entry keeps the previously selected cycle and its dates.
            activity.selectedCycle = selectedCycle == null ? activity.selectedCycle : selectedCycle;
            activity.fromDateText = activity.selectedCycle.getStartDate();
            activity.toDateText = activity.selectedCycle.getEndDate();
            activity.fromDate = activity.fromDateText;
            activity.toDate = activity.toDateText;
            activity.refreshView();
        }
    }
}
