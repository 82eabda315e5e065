/*
 * Sorts VisitItem objects in ascending order by status id, then by save state, then by their time
 * text compared without regard to case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcKeyAscComparator implements Comparator {

    final Home2 home2;

    FcKeyAscComparator(Home2 home) {
        this.home2 = home;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VisitItem) lhs, (VisitItem) rhs);
    }

    public int compareItems(VisitItem lhs, VisitItem rhs) {
        // Each later key is read only on a tie. For example, two items with status 1 and save
        // states 0 and 2 sort by save state alone. An exception, such as a null time, makes the
        // pair compare as equal.
        try {
            int result = Integer.compare(lhs.getStatusId(), rhs.getStatusId());
            if (result == 0) {
                result = Integer.compare(lhs.getSaveState(), rhs.getSaveState());
                if (result == 0) {
                    result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getTime(), rhs.getTime());
                }
            }
            return result;
        } catch (Exception ignore) {
        }
        return 0;
    }

}
