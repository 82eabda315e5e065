/*
 * Sorts visit items by name, descending and case-insensitive, by swapping the arguments, so "Beta"
 * comes before "alpha". A null item or a null name inside the comparison makes the pair compare
 * equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcNameDescComparator implements Comparator {
    FcNameDescComparator(Home home) {
        this.home = home;
    }

    public int compare(Object first, Object second) {
        return this.compareNameDesc((VisitItem)first, (VisitItem)second);
    }

    public int compareNameDesc(VisitItem fc1, VisitItem fc2) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(fc2.getName(), fc1.getName());
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
