/*
 * Uses the same keys as the ascending description order, reversed: descriptions run Z to A with
 * case ignored, then physician first names run Z to A.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemDescriptionDescendingComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemDescriptionDescendingComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByDescriptionDescendingThenName((CoverageItem) object1, (CoverageItem) object2);
    }

    public int compareByDescriptionDescendingThenName(CoverageItem descriptionFirst, CoverageItem descriptionSecond) {

        // Passing the second item first reverses the result, so "Surgery" comes before
        // "Cardiology".
        int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(descriptionSecond.getAffiliationSpecialityDescription()),

            String.valueOf(descriptionFirst.getAffiliationSpecialityDescription()));

        if (result == 0) {
            // The tie-break is reversed as well, so equal descriptions list names from Z to A.
            result = String.CASE_INSENSITIVE_ORDER.compare(descriptionSecond.getPhysicianFirstName(), descriptionFirst.getPhysicianFirstName());
        }

        return result;

    }
}
