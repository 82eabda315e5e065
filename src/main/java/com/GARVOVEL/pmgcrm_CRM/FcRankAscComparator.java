/*
 * Sorts visit items by their integer activity type, smallest first. Integer.compare avoids the
 * overflow a subtraction could hit, and a null item makes the pair compare equal instead of
 * throwing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcRankAscComparator implements Comparator {
    FcRankAscComparator(Home home) {
        this.home = home;
    }

    public int compare(Object first, Object second) {
        return this.compareRankAsc((VisitItem)first, (VisitItem)second);
    }

    public int compareRankAsc(VisitItem fc1, VisitItem fc2) {
        try {
            return Integer.compare(fc1.getActivityType(), fc2.getActivityType());
        }
        catch (Exception ex) {
            return 0;
        }
    }

    final Home home;
}
