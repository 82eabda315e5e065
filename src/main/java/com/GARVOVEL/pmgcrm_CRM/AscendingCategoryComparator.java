/*
 * Orders VisitItem objects A to Z by getName, ignoring letter case, for sorting lists on a Home3
 * screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class AscendingCategoryComparator implements Comparator {
        final Home3 home;
        AscendingCategoryComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareCategoryAscending((VisitItem) o1, (VisitItem) o2);
        }
        public int compareCategoryAscending(VisitItem vi1, VisitItem vi2) {

            // Any exception inside this method, such as a null name, makes the pair compare as
            // equal instead of stopping the sort.
            try {
                return String.CASE_INSENSITIVE_ORDER.compare(vi1.getName(),vi2.getName());
            } catch (Exception exception) {
                return 0;
            }

        }
    }
