/*
 * Orders visits by the third dash-separated field of each Schedule note, compared as strings.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.Comparator;

class WednesdayVisitComparator implements Comparator {
    WednesdayVisitComparator(WednesdayVisitsClickListener listener) {
    }

    public int compare(Object a, Object b) {
        return compareVisits((Schedule) a, (Schedule) b);
    }

    public int compareVisits(Schedule a, Schedule b) {
        // Each note needs at least three fields; spaces stay, and comparison is character by
        // character, so "09" sorts before "10".
        String x = a.getNote().split("-")[2];
        String y = b.getNote().split("-")[2];
        return x.compareTo(y);
    }
}
