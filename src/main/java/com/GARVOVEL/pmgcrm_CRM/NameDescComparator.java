package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class NameDescComparator implements Comparator {
    final Home2 home;

    NameDescComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareName((VisitItem) a, (VisitItem) b);
    }

    /**
     * Case-insensitive and descending by getName(), because the arguments are swapped. A null value or
     * other exception makes the pair equal.
     */
    public int compareName(VisitItem a, VisitItem b) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(b.getName(), a.getName());
        } catch (Exception ex) {
            return 0;
        }
    }
}
