/*
 * Sorts VisitItem objects in ascending order by their time text, compared as plain strings without
 * regard to case, so "09:30" comes before "10:00" but "9:30" comes after it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcPhoneAscComparator implements Comparator {

    final Home home;

    FcPhoneAscComparator(Home home) {
        this.home = home;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VisitItem) lhs, (VisitItem) rhs);
    }

    public int compareItems(VisitItem lhs, VisitItem rhs) {
        try {
            // If the comparison throws, for instance on a null time, 0 is returned.
            return String.CASE_INSENSITIVE_ORDER.compare(lhs.getTime(), rhs.getTime());
        } catch (Exception ignore) {
        }
        return 0;
    }

}
