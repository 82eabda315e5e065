/*
 * Orders VisitItem objects by getName, ascending and ignoring case, for sorting Home4's visit
 * lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

 class NameAscendingComparator implements Comparator {
     final Home4 home;
     NameAscendingComparator(Home4 home){
         this.home = home;
     }


    @Override
    public int compare(Object o1, Object o2) {

        return compareNamesAscending((VisitItem) o1, (VisitItem) o2);
    }

    public int compareNamesAscending(VisitItem item1, VisitItem item2) {
        // Any exception, such as a null item or null name, makes the pair compare as equal rather
        // than stopping the sort.
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(item1.getName(), item2.getName());
        } catch (Exception e) {
            return 0;
        }
    }
}
