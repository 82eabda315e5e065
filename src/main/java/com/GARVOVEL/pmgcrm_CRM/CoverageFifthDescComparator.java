/*
 * Orders CoverageItem rows descending by fifth-column value, compared as case-insensitive text,
 * and then by physician first name descending.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageFifthDescComparator implements Comparator {
    final CoverageListActivity activity;
    CoverageFifthDescComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object t1, final Object t2) {
        // The casts require CoverageItem elements; anything else throws ClassCastException.
        return this.compareCoverageFifthDesc((CoverageItem) t1, (CoverageItem) t2);
    }

    public int compareCoverageFifthDesc(final CoverageItem t1, final CoverageItem t2) {
        // t2 and t1 are swapped to reverse the order. Because the values are compared as text, "9"
        // sorts before "10" here.
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(t2.getFifthColumnValue()), String.valueOf(t1.getFifthColumnValue()));
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(t2.getPhysicianFirstName(), t1.getPhysicianFirstName());
        }
        return compare;
    }
}
