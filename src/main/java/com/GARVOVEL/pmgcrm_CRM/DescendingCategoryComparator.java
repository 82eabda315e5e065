/*
 * Orders VisitItem objects Z to A by getName, ignoring case, for Home3 lists.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class DescendingCategoryComparator implements Comparator {
        final Home3 home;
        DescendingCategoryComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareCategoryDescending((VisitItem) o1, (VisitItem) o2);
        }
        public int compareCategoryDescending(VisitItem vi1, VisitItem vi2) {

            try {
                // Passing vi2 first reverses the natural order, so "b" sorts ahead of "A". An
                // exception such as a null name yields 0.
                return String.CASE_INSENSITIVE_ORDER.compare(vi2.getName(),vi1.getName());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
