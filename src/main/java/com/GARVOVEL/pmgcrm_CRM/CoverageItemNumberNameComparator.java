/*
 * Sorts coverage items by code in ascending order, comparing the codes as text with case ignored.
 * Equal codes are ordered by physician first name.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemNumberNameComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemNumberNameComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByCodeThenName((CoverageItem) object1, (CoverageItem) object2);
    }

    public int compareByCodeThenName(CoverageItem codeFirst, CoverageItem codeSecond) {

        // This is text order, not numeric order: "10" sorts before "9" because '1' precedes '9'.
        int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(codeFirst.getCode()),

            String.valueOf(codeSecond.getCode()));

        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(codeFirst.getPhysicianFirstName(), codeSecond.getPhysicianFirstName());
        }

        return result;

    }
}
