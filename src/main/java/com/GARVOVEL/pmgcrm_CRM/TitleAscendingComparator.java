package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

/**
 * Orders VisitItem entries by title from A to Z, ignoring case.
 */
class TitleAscendingComparator implements Comparator {
    final Home4 home;
    TitleAscendingComparator(Home4 home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {

        return compareTitlesAscending((VisitItem) o1, (VisitItem) o2);
    }

    public int compareTitlesAscending(VisitItem item1, VisitItem item2) {
        try {
            return String.CASE_INSENSITIVE_ORDER.compare(item1.getTitle(), item2.getTitle());
        } catch (Exception e) {
            // Any failure, such as a null title, makes the pair compare as equal.
            return 0;
        }
    }
}
