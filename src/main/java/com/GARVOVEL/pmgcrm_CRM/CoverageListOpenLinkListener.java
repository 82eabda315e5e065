/*
 * On click, opens the company web site from the first CorporateDao record in whatever app handles
 * a view intent. Failures, such as an empty record list or no app to open the link, are sent to
 * Crashlytics and printed instead of ending the screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

class CoverageListOpenLinkListener implements View.OnClickListener {

    final CoverageListActivity activity;

    CoverageListOpenLinkListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public void onClick(View v) {
        try {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(new CorporateDao(this.activity).getAll().get(0).getCompanyWebSite()));
            this.activity.startActivity(browserIntent);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
