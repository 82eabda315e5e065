package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

/**
 * "Select Report" on the two brick reports: opens the picked report screen.
 */
class ReportSelectListener implements DialogInterface.OnClickListener {
    final Reports_LegalEntity_2 legalEntityReport;
    final Reports_Physician_2 physicianReport;

    ReportSelectListener(Reports_LegalEntity_2 report) {
        this.legalEntityReport = report;
        this.physicianReport = null;
    }

    ReportSelectListener(Reports_Physician_2 report) {
        this.legalEntityReport = null;
        this.physicianReport = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (legalEntityReport != null) {
            legalEntityReport.navigateToReport(which);
        } else {
            physicianReport.navigateToReport(which);
        }
    }
}
