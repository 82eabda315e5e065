/*
 * When its dialog closes, saves Home's shared static news list through the news DAO and switches
 * the news icon to the modified-coverage-list image.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageListDismissListener2 implements DialogInterface.OnDismissListener {
    CoverageListDismissListener2(Home home) {
        this.home = home;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.home.newsDao.replaceNews(Home.newsItems);
        this.home.newsImage.setImageDrawable(this.home.getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon));
    }

    final Home home;
}
