/*
 * When the dialog closes, saves the static Home3.newsItems list through
 * home.newsRepository.replaceNews and switches home.newsIcon to the modified coverage notification
 * drawable.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class CoverageDialogDismissListener implements DialogInterface.OnDismissListener {
        final Home3 home;
        CoverageDialogDismissListener(Home3 home) {
            this.home = home;
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            home.newsRepository.replaceNews(Home3.newsItems);
            home.newsIcon.setImageDrawable(home.getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon) );
        }
    }
