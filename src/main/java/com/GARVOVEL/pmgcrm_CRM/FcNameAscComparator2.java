/*
 * Sorts VisitItem objects by name in ascending order, ignoring case, so "alpha" and "Alpha"
 * compare as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcNameAscComparator2 implements Comparator {

    final Home home;

    FcNameAscComparator2(Home home) {
        this.home = home;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((VisitItem) lhs, (VisitItem) rhs);
    }

    public int compareItems(VisitItem lhs, VisitItem rhs) {
        try {
            // If comparing the names throws, for instance on a null name, the pair is treated as
            // equal.
            return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
        } catch (Exception ignore) {
        }
        return 0;
    }

}
