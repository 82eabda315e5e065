/*
 * Orders VisitItem objects by getPhysicianName from Z to A, ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

 class TitleDescendingComparator implements Comparator {
     final Home4 home;
     TitleDescendingComparator(Home4 home){
         this.home = home;
     }
     @Override
     public int compare(Object o1, Object o2) {
         return compareTitlesDescending((VisitItem) o1, (VisitItem) o2);
     }

     public int compareTitlesDescending(VisitItem item1, VisitItem item2) {
         try {
             // The arguments are swapped to reverse the order; entries with a null title
             // sort after all others.
             String title1 = item1.getPhysicianName();
             String title2 = item2.getPhysicianName();
             if (title1 == null || title2 == null) {
                 // Boolean.compare puts false before true, so a null title1 against a non-null
                 // title2 gives compare(true, false) = 1 and moves title1 later. Two nulls give 0.
                 return Boolean.compare(title1 == null, title2 == null);
             }
             return String.CASE_INSENSITIVE_ORDER.compare(title2, title1);

         } catch (Exception e) {
             return 0;
         }
     }
}
