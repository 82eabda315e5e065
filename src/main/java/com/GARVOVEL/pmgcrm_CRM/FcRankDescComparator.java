/*
 * Sorts visit items by integer activity type, largest first, by swapping the arguments to
 * Integer.compare; types 1 and 3 end up ordered 3 then 1. A null item compares equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcRankDescComparator implements Comparator {
    FcRankDescComparator(Home home) {
        this.home = home;
    }

    public int compare(Object first, Object second) {
        return this.compareRankDesc((VisitItem)first, (VisitItem)second);
    }

    public int compareRankDesc(VisitItem fc1, VisitItem fc2) {
        try {
            return Integer.compare(fc2.getActivityType(), fc1.getActivityType());
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
