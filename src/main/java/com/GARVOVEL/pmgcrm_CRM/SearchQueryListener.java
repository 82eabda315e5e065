/*
 * Drives the visit list's text filter from a SearchView and resets selections whenever a non-empty
 * query is applied.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Iterator;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final Targeted_Visit_PlanningActivity activity;

    SearchQueryListener(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query)) {
            this.activity.visitList.clearTextFilter();
        } else {
            try {
                // Stored positions and checked flags are reset before the filter changes; any
                // exception while doing so is ignored and the filter is still set.
                this.activity.selectedPositions.clear();

                if ((this.activity.visitAdapter.visibleItems != null) && (this.activity.visitAdapter.visibleItems.size() > 0)) {
                    Iterator iterator = this.activity.visitAdapter.visibleItems.iterator();
                    while (iterator.hasNext()) {
                        ((Visit) iterator.next()).setChecked(false);
                    }
                }
            } catch (Exception e) {
            }

            this.activity.visitList.setFilterText(query.toString());
        }
        // Returning true marks the change as handled; submit returns false so the SearchView's
        // default submit handling runs.
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
