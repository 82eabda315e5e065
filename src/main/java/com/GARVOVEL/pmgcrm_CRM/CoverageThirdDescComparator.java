/*
 * Orders CoverageItem rows descending by third-column value, ignoring case, and then by physician
 * first name descending when the values tie.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageThirdDescComparator implements Comparator {
    final CoverageListActivity activity;

    CoverageThirdDescComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // The casts require CoverageItem elements; anything else throws ClassCastException.
        return this.compareCoverageThirdDesc((CoverageItem) o, (CoverageItem) o2);
    }

    public int compareCoverageThirdDesc(final CoverageItem coverageItem, final CoverageItem coverageItem2) {
        // Passing coverageItem2 first reverses the order: "z" sorts before "a", and ties list
        // "Zoe" before "ann".
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(coverageItem2.getThirdColumnValue(), coverageItem.getThirdColumnValue());
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(coverageItem2.getPhysicianFirstName(), coverageItem.getPhysicianFirstName());
        }
        return compare;
    }
}
