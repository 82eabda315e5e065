/*
 * Orders CoverageItem rows ascending by fifth-column value, compared as text without regard to
 * case, and breaks ties by physician first name ascending.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageFifthAscComparator implements Comparator {
    final CoverageListActivity activity;

    CoverageFifthAscComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // The casts require CoverageItem elements; anything else throws ClassCastException.
        return this.compareCoverageFifthAsc((CoverageItem) o, (CoverageItem) o2);
    }

    public int compareCoverageFifthAsc(final CoverageItem coverageItem, final CoverageItem coverageItem2) {
        // String.valueOf turns the fifth value into text before comparing, so numeric content
        // sorts character by character: "10" comes before "9".
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(coverageItem.getFifthColumnValue()), String.valueOf(coverageItem2.getFifthColumnValue()));
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(coverageItem.getPhysicianFirstName(), coverageItem2.getPhysicianFirstName());
        }
        return compare;
    }
}
