/*
 * Orders CoverageItem objects by physician first name from Z to A, ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

// Comparator for descending name order
class ReverseNameComparator implements Comparator {
    final CoverageListActivity activity;

    ReverseNameComparator(CoverageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNamesDescending((CoverageItem) lhs, (CoverageItem) rhs);
    }

    public int compareNamesDescending(CoverageItem lhs, CoverageItem rhs) {
        String name1 = lhs.getPhysicianFirstName();
        String name2 = rhs.getPhysicianFirstName();
        // Arguments are swapped to reverse the order: "adam" and "Zoe" put Zoe first; a null name
        // throws NullPointerException.
        return String.CASE_INSENSITIVE_ORDER.compare(name2, name1);
    }
}
