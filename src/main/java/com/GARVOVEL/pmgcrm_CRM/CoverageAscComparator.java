/*
 * Orders CoverageItem rows ascending by first-column value, ignoring case, and breaks ties by
 * physician first name, which is also ascending and case-insensitive.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageAscComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageAscComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // The raw Comparator casts both arguments, so any element that is not a CoverageItem
        // throws ClassCastException while sorting.
        return this.compareCoverageAsc((CoverageItem) o, (CoverageItem) o2);
    }

    public int compareCoverageAsc(final CoverageItem coverageItem, final CoverageItem coverageItem2) {
        // Example: "abc" and "ABC" compare equal, so those rows fall back to first-name order.
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(coverageItem.getFirstColumnValue(), coverageItem2.getFirstColumnValue());
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(coverageItem.getPhysicianFirstName(), coverageItem2.getPhysicianFirstName());
        }
        return compare;
    }
}
