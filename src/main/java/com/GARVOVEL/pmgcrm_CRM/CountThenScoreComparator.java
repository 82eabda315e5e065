/*
 * Sorts VisitItem objects by getActivityType from highest to lowest and breaks ties with
 * getStatusId, also highest first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class CountThenScoreComparator implements Comparator {
    final Home4 home;

    CountThenScoreComparator(Home4 home) {
        this.home = home;
    }

    @Override
    public int compare(Object o1, Object o2) {

        return compareByCountThenScore((VisitItem) o1, (VisitItem) o2);
    }

    public int compareByCountThenScore(VisitItem item1, VisitItem item2) {

        try {
            // Integer.compare avoids subtraction overflow. Example: activity types 2 and 5 put the
            // 5 item first; with equal types, status ids 1 and 3 put the 3 item first.
            int v = Integer.compare(item2.getActivityType(), item1.getActivityType());

            // equal counts fall back to the score, both in descending order
            if (v == 0) {
                v = Integer.compare(item2.getStatusId(), item1.getStatusId());

            }

            return v;

        } catch (Exception e) {
            return 0;
        }

    }
}
