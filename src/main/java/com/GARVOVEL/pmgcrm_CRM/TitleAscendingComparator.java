/*
 * Orders VisitItem objects by getPhysicianName, ascending and ignoring case, for sorting Home4's
 * visit lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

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
            String title1 = item1.getPhysicianName();
            String title2 = item2.getPhysicianName();
            if (title1 == null || title2 == null) {
                // Worked through: a null title against a named item gives -1, a named item against
                // a null gives 1, and two nulls give 0.
                return title1 == null ? (title2 == null ? 0 : -1) : 1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(title1, title2);
        } catch (Exception e) {
            // Any other failure makes the pair compare as equal; null titles sort first.
            return 0;
        }
    }
}
