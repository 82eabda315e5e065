/*
 * Raw comparator that orders VisitItem elements by ascending activity type.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class FcRankComparator implements Comparator {
    final Home3 home;

    FcRankComparator(Home3 home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByRank((VisitItem) o1, (VisitItem) o2);
    }

    public int compareByRank(VisitItem o1, VisitItem o2) {

        // Any exception here, such as a null item, makes the pair compare equal, so the sort does
        // not fail.
        try {

            return Integer.compare(o1.getActivityType(), o2.getActivityType());

        } catch (Exception e) {
            return 0;
        }


    }
}
