/*
 * Descending case-insensitive ordering of VisitItem objects by their getTime string, used with a
 * Home4 screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class DescendingDisplayNameAltComparator implements Comparator {
        final Home4 home;

        DescendingDisplayNameAltComparator(Home4 home) {
            this.home = home;
        }

        public int compare(Object o1, Object o2) {
            return compareDisplayNameDescendingAlt((VisitItem) o1, (VisitItem) o2);
        }

        public int compareDisplayNameDescendingAlt(VisitItem vi1, VisitItem vi2) {

            // vi2 is compared first to reverse the order, so "9:00" precedes "10:00" as text. A
            // thrown exception counts as equal.
            try {
                return String.CASE_INSENSITIVE_ORDER.compare(vi2.getTime(),vi1.getTime());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
