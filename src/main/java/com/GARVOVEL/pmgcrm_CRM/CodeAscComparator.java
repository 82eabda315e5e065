/*
 * Orders VisitItem objects by getTime(), ascending and ignoring case, as a raw Comparator. A null
 * value or any other exception during the comparison makes the pair count as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

class CodeAscComparator implements Comparator {
    final Home2 home;

    CodeAscComparator(Home2 home) {
        this.home = home;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCode((VisitItem) a, (VisitItem) b);
    }

    public int compareCode(VisitItem a, VisitItem b) {
        try {
        return String.CASE_INSENSITIVE_ORDER.compare(a.getTime(),b.getTime());
        } catch (Exception ex) {
            return 0;
        }
    }
}
