/*
 * Debounces typing in the search box. Each text change replaces the screen's pending timer and
 * schedules a SearchDebounceTask for two seconds later, so only the last change within that gap
 * filters the list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import androidx.appcompat.widget.SearchView;

import java.util.Timer;

class CoverageSearchQueryListener implements SearchView.OnQueryTextListener {

    final CoverageListActivity activity;

    CoverageSearchQueryListener(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override public boolean onQueryTextChange(String newText) {

        if (activity.refreshTimer != null) {
            // A cancelled Timer cannot accept new tasks, so a fresh one is created.
            activity.refreshTimer.cancel();
            activity.refreshTimer = new Timer();
        }

        activity.refreshTimer.schedule(new SearchDebounceTask(this, newText), 2000L);

        return true;

    }

}
