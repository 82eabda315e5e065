package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class RankAscComparator implements Comparator {
    final Home2 home;

    RankAscComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareRank((VisitItem) a, (VisitItem) b);
    }

    /**
     * Lower getActivityType() comes first. Any exception inside makes the pair compare as equal.
     */
    public int compareRank(VisitItem a, VisitItem b) {
        try {
            return Integer.compare(a.getActivityType(), b.getActivityType());
        } catch (Exception ex) {
            return 0;
        }
    }

}
