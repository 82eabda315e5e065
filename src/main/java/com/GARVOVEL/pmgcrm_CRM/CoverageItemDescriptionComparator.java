/*
 * Sorts coverage items A to Z by affiliation speciality description, ignoring case. Items with
 * equal descriptions are ordered by physician first name.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemDescriptionComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemDescriptionComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByDescriptionThenName((CoverageItem) object1, (CoverageItem) object2);
    }

    public int compareByDescriptionThenName(CoverageItem descriptionFirst, CoverageItem descriptionSecond) {

        // String.valueOf turns a null description into the text "null", so such an item sorts
        // among the n's.
        int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(descriptionFirst.getAffiliationSpecialityDescription()),

            String.valueOf(descriptionSecond.getAffiliationSpecialityDescription()));

        if (result == 0) {
            // Case is ignored for names too: "anna" comes before "Ben".
            result = String.CASE_INSENSITIVE_ORDER.compare(descriptionFirst.getPhysicianFirstName(), descriptionSecond.getPhysicianFirstName());
        }

        return result;

    }
}
