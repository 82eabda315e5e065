/*
 * Gives a Home3 list an ascending order on the getTime string of each VisitItem, compared
 * case-insensitively as text rather than as a time value.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class AscendingDisplayNameComparator implements Comparator {
        final Home3 home;
        AscendingDisplayNameComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareDisplayNameAscending((VisitItem) o1, (VisitItem) o2);
        }
        public int compareDisplayNameAscending(VisitItem vi1, VisitItem vi2) {

            // If reading or comparing the time strings throws, for instance because one is null,
            // the pair is reported as equal.
            try {
                return String.CASE_INSENSITIVE_ORDER.compare(vi1.getTime(),vi2.getTime());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
