package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class NameAscComparator implements Comparator {
    final Home2 home;

    NameAscComparator(Home2 home2) {
        this.home = home2;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareName((VisitItem) a, (VisitItem) b);
    }

    /**
     * Case-insensitive and ascending by getName(). A null value or other exception makes the pair
     * compare as equal.
     */
    public int compareName(VisitItem a, VisitItem b) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        } catch (Exception ex) {
            return 0;
        }
    }
}
