/*
 * Orders VisitItem objects with larger getActivityType first, ties broken by larger id, then by
 * name in reverse case-insensitive order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

// Comparator sorting by count, then id, then name, all descending; returns 0 on any error
class DescendingFieldComparator implements Comparator {
    final Home home;

    DescendingFieldComparator(Home home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The cast sits outside the try, so a non-VisitItem argument throws instead of returning
        // 0.
        return compareByCountThenId((VisitItem) o1, (VisitItem) o2);
    }

    public int compareByCountThenId(VisitItem o1, VisitItem o2) {
        try {
            // Swapping the operands reverses the order: types 5 and 3 sort 5 before 3.
            int countCmp = Integer.compare(o2.getActivityType(), o1.getActivityType());
            if (countCmp == 0) {
                int idCmp = Integer.compare(o2.getId(), o1.getId());
                if (idCmp != 0) {
                    return idCmp;
                }
                String lhs = o2.getName();
                String rhs = o1.getName();
                return String.CASE_INSENSITIVE_ORDER.compare(lhs, rhs);
            }
            return countCmp;
        } catch (Exception e) {
        }
        return 0;
    }
}
