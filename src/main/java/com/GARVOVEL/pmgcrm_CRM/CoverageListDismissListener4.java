/*
 * When the dialog closes, writes the static Home4.newsItems list back through
 * home.newsDao.replaceNews and switches the news icon to another drawable.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageListDismissListener4 implements DialogInterface.OnDismissListener{
    final Home4 home;
    CoverageListDismissListener4(Home4 home){
        this.home = home;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        home.newsDao.replaceNews(Home4.newsItems);
        home.newsIcon.setImageDrawable(home.getResources()
                .getDrawable(R.drawable.modified_coverage_list_notification_icon));
    }
}
