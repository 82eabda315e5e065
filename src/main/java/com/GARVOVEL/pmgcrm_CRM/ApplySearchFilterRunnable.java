/*
 * Runs on the UI thread once the search delay ends. It pushes the typed query into the coverage
 * list adapter, re-filters the list and scrolls back to the top. The screen is reached through
 * task.listener.activity, and the adapter is taken from the RecyclerView when none is cached. Any
 * exception is caught and printed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.text.TextUtils;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2;

class ApplySearchFilterRunnable implements Runnable {

    final SearchDebounceTask task;

    ApplySearchFilterRunnable(SearchDebounceTask task) {

        this.task = task;

    }

    @Override public void run() {

        try {

            // An empty or null query clears the search text instead of leaving the previous one
            // applied.
            if (TextUtils.isEmpty(this.task.query)) {

                if (this.task.listener.activity.adapter == null && this.task.listener.activity.recyclerView != null) {
                    this.task.listener.activity.adapter = (CoverageListAdapter2) this.task.listener.activity.recyclerView.getAdapter();
                } else if (this.task.listener.activity.adapter == null && this.task.listener.activity.recyclerView == null) {
                    // With neither an adapter nor a list there is nothing to filter, so the run
                    // ends here.
                    return;
                }

                this.task.listener.activity.adapter.searchText = "";

                // filterMode is reset to -1 only when no other filter is active, so an active
                // filter keeps its mode while the search text changes.
                if (!CoverageListActivity.hasActiveFilter) {
                    this.task.listener.activity.adapter.filterMode = -1;
                }

                this.task.listener.activity.adapter.applyFilter();
                // Scrolling to the top keeps the first match visible after the list shrinks or
                // grows.
                this.task.listener.activity.recyclerView.scrollToPosition(0);

            } else {

                if (this.task.listener.activity.adapter == null && this.task.listener.activity.recyclerView != null) {
                    this.task.listener.activity.adapter = (CoverageListAdapter2) this.task.listener.activity.recyclerView.getAdapter();
                }

                this.task.listener.activity.adapter.searchText = this.task.query;

                if (!CoverageListActivity.hasActiveFilter) {
                    this.task.listener.activity.adapter.filterMode = -1;
                }

                this.task.listener.activity.adapter.applyFilter();
                this.task.listener.activity.recyclerView.scrollToPosition(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
