/*
 * When clicked, opens the application web site from the first corporate record with a view intent,
 * using the Home screen held in the LogoLoader's homeRef as context.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.crashlytics.android.Crashlytics;

class OpenStoreLinkClickListener implements View.OnClickListener {


    final Home.LogoLoader holder;

    OpenStoreLinkClickListener(Home.LogoLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // If the corporate table is empty, the address cannot be parsed, or no app handles the
            // intent, the exception is caught below and logged, and nothing opens.
            intent.setData(Uri.parse(new CorporateDao(holder.homeRef.get()).getAll().get(0).getApplicationWebSite()));
            holder.homeRef.get().startActivity(intent);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }
}
