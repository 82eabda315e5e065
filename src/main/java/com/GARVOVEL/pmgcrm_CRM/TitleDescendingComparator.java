package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

 /**
  * Orders VisitItem entries by title from Z to A, ignoring case.
  */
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
             // The arguments are swapped to reverse the order; a null title throws and the pair
             // counts as equal.
             return String.CASE_INSENSITIVE_ORDER.compare(item2.getTitle(), item1.getTitle());

         } catch (Exception e) {
             return 0;
         }
     }
}
