/*
 * Orders VisitItem objects by getName, descending and ignoring case; the arguments are swapped to
 * reverse the order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class NameDescendingComparator implements Comparator {
    final Home4 home;
    NameDescendingComparator(Home4 home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {

        return compareNamesDescending((VisitItem) o1, (VisitItem) o2);
    }

    public int compareNamesDescending(VisitItem item1, VisitItem item2) {
        // Any exception, such as a null item or null name, makes the pair compare as equal instead
        // of aborting.
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(item2.getName(), item1.getName());

        } catch (Exception e) {
            return 0;
        }
    }
}
