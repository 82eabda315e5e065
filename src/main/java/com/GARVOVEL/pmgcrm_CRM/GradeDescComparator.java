package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class GradeDescComparator implements Comparator {
    final Home2 home;

    GradeDescComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareGrade((VisitItem) a, (VisitItem) b);
    }

    /**
     * Case-insensitive and descending by getVisitClass(), because the arguments are swapped. A null value or
     * other exception makes the pair equal.
     */
    public int compareGrade(VisitItem a, VisitItem b) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(b.getVisitClass(), a.getVisitClass());
        } catch (Exception ex) {
            return 0;
        }
    }
}
