/*
 * Orders CoverageItem rows ascending by fourth-column value, ignoring case, and breaks ties by
 * physician first name ascending, also without regard to case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageFourthAscComparator implements Comparator {
    final CoverageListActivity activity;

    CoverageFourthAscComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // The casts require CoverageItem elements; anything else throws ClassCastException.
        return this.compareCoverageFourthAsc((CoverageItem) o, (CoverageItem) o2);
    }

    public int compareCoverageFourthAsc(final CoverageItem coverageItem, final CoverageItem coverageItem2) {
        // CASE_INSENSITIVE_ORDER does not accept null, so a null fourth value or first name throws
        // NullPointerException during the sort.
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(coverageItem.getFourthColumnValue(), coverageItem2.getFourthColumnValue());
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(coverageItem.getPhysicianFirstName(), coverageItem2.getPhysicianFirstName());
        }
        return compare;
    }
}
