/*
 * Sorts VisitItem objects Z to A by getName, case-insensitively, for Home3 lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class DescendingNameComparator implements Comparator {
        final Home3 home;
        DescendingNameComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareNamesDescending((VisitItem) o1, (VisitItem) o2);
        }
        public int compareNamesDescending(VisitItem vi1, VisitItem vi2) {

            // The swapped argument order gives the descending result. An exception such as a null
            // name makes the items compare as equal.
            try {
                return String.CASE_INSENSITIVE_ORDER.compare(vi2.getName(),vi1.getName());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
