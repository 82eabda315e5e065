/*
 * Alphabetical A to Z ordering of VisitItem objects by getName, with upper and lower case treated
 * as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class AscendingNameComparator implements Comparator {
        final Home3 home;
        AscendingNameComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareNamesAscending((VisitItem) o1, (VisitItem) o2);
        }
        public int compareNamesAscending(VisitItem vi1, VisitItem vi2) {

            // Exceptions, such as a null name, turn into 0 so the pair is left in place relative
            // to each other.
            try {
                return String.CASE_INSENSITIVE_ORDER.compare(vi1.getName(),vi2.getName());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
