/*
 * Reads the AppSettings rows through CorporateDao using the Home3 reached via the owning
 * LogoLoadTask. It starts an ACTION_VIEW intent for the first row's company website address. Empty
 * settings, a null address, or no activity that can handle the URI are logged to Crashlytics, and
 * the click then does nothing else.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

import java.util.List;

/**
 * Opens the website address in the settings through a view intent.
 */
class WebsiteClickListener implements View.OnClickListener {
    final LogoLoadTask task;

    WebsiteClickListener(LogoLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            //open the app website
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The settings are read at click time, so the address used reflects the current stored
            // settings rather than those seen when the logo loaded.
            CorporateDao cDao = new CorporateDao(this.task.home);
            List<AppSettings> settings = cDao.getAll();
            intent.setData(Uri.parse(settings.get(0).getCompanyWebSite()));
            task.home.startActivity(intent);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }
}
