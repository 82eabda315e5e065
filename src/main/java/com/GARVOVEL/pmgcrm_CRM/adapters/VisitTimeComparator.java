/*
 * Orders schedules by plain String.compareTo on their notes, spaces included, so character order
 * decides: "a-10" sorts before "a-9". A null note on the first argument throws.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.Comparator;

class VisitTimeComparator implements Comparator<Schedule> {
    final SundayVisitsClickListener outer;

    VisitTimeComparator(SundayVisitsClickListener outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Schedule o1, Schedule o2) {
        return compareVisits(o1, o2);
    }

    public int compareVisits(Schedule crmVisit1, Schedule crmVisit2){
        return crmVisit1.getNote().compareTo(crmVisit2.getNote());
    }
}
