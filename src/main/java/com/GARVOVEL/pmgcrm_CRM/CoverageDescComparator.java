/*
 * Orders CoverageItem rows descending by first-column value, ignoring case; ties are broken by
 * physician first name, also descending.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageDescComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageDescComparator(final CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        // The casts require CoverageItem elements; anything else throws ClassCastException.
        return this.compareCoverageDesc((CoverageItem) o, (CoverageItem) o2);
    }

    public int compareCoverageDesc(final CoverageItem coverageItem, final CoverageItem coverageItem2) {
        // The arguments are swapped so both keys reverse: "b" sorts before "A", and equal values
        // put "Zoe" before "ann".
        final int compare = String.CASE_INSENSITIVE_ORDER.compare(coverageItem2.getFirstColumnValue(), coverageItem.getFirstColumnValue());
        if (compare == 0) {
            return String.CASE_INSENSITIVE_ORDER.compare(coverageItem2.getPhysicianFirstName(), coverageItem.getPhysicianFirstName());
        }
        return compare;
    }
}
