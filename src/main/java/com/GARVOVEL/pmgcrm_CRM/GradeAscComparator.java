package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class GradeAscComparator implements Comparator {
    final Home2 home;

    GradeAscComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareGrade((VisitItem) a, (VisitItem) b);
    }

    /**
     * Case-insensitive and ascending by getVisitClass(). A null value or other exception makes the pair
     * compare as equal.
     */
    public int compareGrade(VisitItem a, VisitItem b) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(a.getVisitClass(), b.getVisitClass());
        } catch (Exception ex) {
            return 0;
        }
    }
}
