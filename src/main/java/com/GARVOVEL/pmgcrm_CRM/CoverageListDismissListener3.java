/*
 * When the dialog it is attached to is dismissed, stores the static Home.newsItems through
 * newsRepository.replaceNews and swaps the news icon to the modified-coverage-list drawable.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageListDismissListener3 implements DialogInterface.OnDismissListener {
    final Home2 home;

    CoverageListDismissListener3(Home2 home) {
        this.home = home;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        home.newsRepository.replaceNews(Home.newsItems);
        home.newsIcon.setImageDrawable(home.getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon));
    }
}
