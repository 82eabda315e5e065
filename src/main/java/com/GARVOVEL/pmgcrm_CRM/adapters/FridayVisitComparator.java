/*
 * Orders visits by the third dash-separated field of each Schedule note, compared as strings.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.Comparator;

class FridayVisitComparator implements Comparator {

    FridayVisitComparator(FridayVisitsClickListener listener){

    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareVisits((Schedule)o1, (Schedule)o2);
    }

    public int compareVisits(Schedule a, Schedule b) {
        // Each note needs at least three fields; spaces stay, and comparison is character by
        // character, so "09" sorts before "10".
        String x = a.getNote().split("-")[2];
        String y = b.getNote().split("-")[2];
        return x.compareTo(y);
    }
}
