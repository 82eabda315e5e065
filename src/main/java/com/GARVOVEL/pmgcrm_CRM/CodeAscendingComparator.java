/*
 * Orders VisitItem objects by getName, ascending and ignoring case, for use as a Comparator over
 * Home4's visit lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class CodeAscendingComparator implements Comparator {
    final Home4 home;
    CodeAscendingComparator(Home4 home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {

        return compareCodesAscending((VisitItem) o1, (VisitItem) o2);
    }


    public int compareCodesAscending(VisitItem item1, VisitItem item2) {
        // Any exception, such as a null item or null name, makes the pair compare as equal instead
        // of stopping the sort.
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(item1.getName(), item2.getName());

        } catch (Exception e) {
            return 0;
        }
    }
}
