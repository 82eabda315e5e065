/*
 * Sorts VisitItem objects in descending order by status id, then by save state, then by their time
 * text compared without regard to case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcKeyDescComparator implements Comparator {

    final Home2 home2;

    FcKeyDescComparator(Home2 home) {
        this.home2 = home;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VisitItem) lhs, (VisitItem) rhs);
    }

    public int compareItems(VisitItem lhs, VisitItem rhs) {
        try {
            // Passing rhs first in every comparison reverses each key, so an item with status 3
            // comes before one with status 1. An exception makes the pair compare as equal.
            int result = Integer.compare(rhs.getStatusId(), lhs.getStatusId());
            if (result == 0) {
                result = Integer.compare(rhs.getSaveState(), lhs.getSaveState());
                if (result == 0) {
                    result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getTime(), lhs.getTime());
                }
            }
            return result;
        } catch (Exception ignore) {
        }
        return 0;
    }

}
