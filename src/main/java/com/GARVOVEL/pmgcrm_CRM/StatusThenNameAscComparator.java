package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class StatusThenNameAscComparator implements Comparator<Visit> {
    final Targeted_Visit_PlanningActivity activity;

    StatusThenNameAscComparator(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    /**
     * Sorts by status, then by name, both ascending, the name ignoring case. A null name throws.
     */
    public int compare(Visit visit, Visit act) {
        int comparison = Integer.compare((visit).getAccomplishedStatus(), (act).getAccomplishedStatus());
        if (comparison == 0) {  //If same status, add a further comparison by name (ascending)
            return String.CASE_INSENSITIVE_ORDER.compare((visit).getPhysicianName(), (act).getPhysicianName());
        }
        return comparison;
    }
}
