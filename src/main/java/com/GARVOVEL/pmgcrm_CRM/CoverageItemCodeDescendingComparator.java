/*
 * Orders coverage items by code, highest first, comparing the codes as text with case ignored.
 * Ties are broken by physician first name, also in descending order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemCodeDescendingComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemCodeDescendingComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByCodeDescendingThenName((CoverageItem) object1, (CoverageItem) object2);
    }

    public int compareByCodeDescendingThenName(CoverageItem codeFirst, CoverageItem codeSecond) {

        // Passing the second item first reverses the order. Codes compare as text, so "9" comes
        // before "10".
        int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(codeSecond.getCode()),

            String.valueOf(codeFirst.getCode()));

        if (result == 0) {
            // Equal codes fall back to first names, also reversed, so "Zoe" precedes "Adam".
            result = String.CASE_INSENSITIVE_ORDER.compare(codeSecond.getPhysicianFirstName(), codeFirst.getPhysicianFirstName());
        }

        return result;

    }
}
