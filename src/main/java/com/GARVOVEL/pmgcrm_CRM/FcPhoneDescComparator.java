/*
 * Sorts VisitItem objects by time text in descending order, by passing rhs first to the
 * case-insensitive string comparison.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcPhoneDescComparator implements Comparator {

    final Home home;

    FcPhoneDescComparator(Home home) {
        this.home = home;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VisitItem) lhs, (VisitItem) rhs);
    }

    public int compareItems(VisitItem lhs, VisitItem rhs) {
        try {
            // If the comparison throws, the pair is treated as equal.
            return String.CASE_INSENSITIVE_ORDER.compare(rhs.getTime(), lhs.getTime());
        } catch (Exception ignore) {
        }
        return 0;
    }

}
