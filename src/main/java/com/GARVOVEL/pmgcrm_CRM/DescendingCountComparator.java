/*
 * Sorts VisitItem objects by getActivityType from highest to lowest, for a Home4 list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class DescendingCountComparator implements Comparator {

        final Home4 home;

        DescendingCountComparator(Home4 home) {
            this.home = home;
        }

        public int compare(Object o1, Object o2) {
            return compareCountDescending((VisitItem) o1, (VisitItem) o2);
        }

        public int compareCountDescending(VisitItem vi1, VisitItem vi2) {

            try {
                // Swapped arguments give descending order, so 7 comes before 3. Integer.compare
                // avoids the overflow that subtraction could cause.
                return Integer.compare(vi2.getActivityType(), vi1.getActivityType());
            } catch (Exception exception) {
                return 0;
            }

        }

    }
