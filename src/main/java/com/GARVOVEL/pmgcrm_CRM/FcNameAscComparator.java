/*
 * Sorts visit items by name in ascending, case-insensitive order, so "alpha" and "Alpha" tie and
 * both come before "Beta". A null item or a null name inside the comparison makes the pair compare
 * equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcNameAscComparator implements Comparator {
    FcNameAscComparator(Home home) {
        this.home = home;
    }

    public int compare(Object first, Object second) {
        return this.compareNameAsc((VisitItem)first, (VisitItem)second);
    }

    public int compareNameAsc(VisitItem fc1, VisitItem fc2) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(fc1.getName(), fc2.getName());
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
