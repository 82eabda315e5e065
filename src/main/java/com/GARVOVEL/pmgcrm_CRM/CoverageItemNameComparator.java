/*
 * Sorts coverage items by physician first name alone, A to Z with case ignored. "alice" and
 * "Alice" compare as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.Comparator;

class CoverageItemNameComparator implements Comparator {

    final CoverageListActivity activity;

    CoverageItemNameComparator(CoverageListActivity activity) {

        this.activity = activity;

    }

    @Override public int compare(Object object1, Object object2) {
        return this.compareByName((CoverageItem) object1, (CoverageItem) object2);
    }

    public int compareByName(CoverageItem nameFirst, CoverageItem nameSecond) {

        return String.CASE_INSENSITIVE_ORDER.compare(nameFirst.getPhysicianFirstName(), nameSecond.getPhysicianFirstName());

    }
}
