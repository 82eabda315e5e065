/*
 * Timer task that holds one query. It runs on the timer's thread, so it passes the filtering to
 * the UI thread as an ApplySearchFilterRunnable.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {

    final CoverageSearchQueryListener listener;

    final String query;

    SearchDebounceTask(CoverageSearchQueryListener listener, String query) {

        this.listener = listener;

        this.query = query;

    }

    @Override public void run() {
        this.listener.activity.runOnUiThread(new ApplySearchFilterRunnable(this));
    }

}
