package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class Home3RankDescComparator implements Comparator {
    final Home3 home;

    Home3RankDescComparator(Home3 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareRank((VisitItem) a, (VisitItem) b);
    }

    /**
     * Higher getActivityType() comes first because the arguments are swapped. Any exception inside makes the
     * pair compare as equal.
     */
    public int compareRank(VisitItem a, VisitItem b) {
        try {
            return Integer.compare(b.getActivityType(), a.getActivityType());
        } catch (Exception ex) {
            return 0;
        }
    }
}
