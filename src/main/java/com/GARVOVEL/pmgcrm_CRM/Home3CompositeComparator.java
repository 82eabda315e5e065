package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class Home3CompositeComparator implements Comparator {
    final Home3 home;

    Home3CompositeComparator(Home3 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareRankNameCode((VisitItem) a, (VisitItem) b);
    }

    /**
     * Sorts ascending by getStatusId(), breaks ties by getSaveState(), then case-insensitively by getTime(). Any exception
     * returns 0, so the pair counts as equal.
     */
    public int compareRankNameCode(VisitItem a, VisitItem b) {
        try {
            int result = Integer.compare(a.getStatusId(), b.getStatusId());
            if (result==0){
                result = Integer.compare(a.getSaveState(), b.getSaveState());
                if (result==0){
                    result = String.CASE_INSENSITIVE_ORDER.compare(a.getTime(),b.getTime());
                }
            }
            return result;
        } catch (Exception ex) {
            return 0;
        }
    }
}
