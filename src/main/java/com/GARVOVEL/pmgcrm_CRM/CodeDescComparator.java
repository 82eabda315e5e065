package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class CodeDescComparator implements Comparator {
    final Home2 home;

    CodeDescComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCode((VisitItem) a, (VisitItem) b);
    }

    /**
     * Case-insensitive and descending by getTime(), because the arguments are swapped. A null value or
     * other exception makes the pair equal.
     */
    public int compareCode(VisitItem a, VisitItem b) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(b.getTime(), a.getTime());
        } catch (Exception ex) {
            return 0;
        }
    }
}
