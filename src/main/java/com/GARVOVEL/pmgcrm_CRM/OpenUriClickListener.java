/*
 * When clicked, opens the application web site from the first corporate record with a view intent
 * started from the Home2 screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

class OpenUriClickListener implements View.OnClickListener {

    final Home2 home2;

    OpenUriClickListener(Home2 home) {
        this.home2 = home;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // An empty corporate table, or no app that can view the address, throws an exception.
            // The catch logs it to Crashlytics and the screen stays as it is.
            intent.setData(Uri.parse(new CorporateDao(home2).getAll().get(0).getApplicationWebSite()));
            home2.startActivity(intent);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }
}
