/*
 * Sorts VisitItem objects by getName ascending, case-insensitively, and orders items with the same
 * name by getStatusId ascending.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class AscendingGroupScoreComparator implements Comparator {
        final Home4 home;

        AscendingGroupScoreComparator(Home4 home) {
            this.home = home;
        }

        public int compare(Object o1, Object o2) {
            return compareGroupScoreAscending((VisitItem) o1, (VisitItem) o2);
        }

        public int compareGroupScoreAscending(VisitItem vi1, VisitItem vi2) {

            try {
                // A negative result puts vi1 first; "alpha" and "ALPHA" give 0 here and reach the
                // status check below.
                int gpDifference = String.CASE_INSENSITIVE_ORDER.compare(vi1.getName(),vi2.getName());

                // Ties on group fall back to score
                if (gpDifference ==0)
                    gpDifference = Integer.compare(vi1.getStatusId(),vi2.getStatusId());

                return gpDifference;

            } catch (Exception exception) {
                return 0;
            }

        }
    }
