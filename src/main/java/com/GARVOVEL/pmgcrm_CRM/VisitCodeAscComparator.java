/*
 * Sorts visits by code in ascending order, ignoring letter case, and breaks ties with the
 * secondary key so equal codes still get a repeatable order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class VisitCodeAscComparator implements Comparator {
    final Targeted_Visit_PlanningActivity activity;

    VisitCodeAscComparator(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator: any element that is not a Visit throws ClassCastException here.
        return compareVisits((Visit) first, (Visit) second);
    }

    public int compareVisits(Visit visit1, Visit visit2) {
        String first = visit1.getCode();
        String second = visit2.getCode();
        // Case is ignored, so abc sorts before ABD; a null code makes this throw
        // NullPointerException.
        int compare = String.CASE_INSENSITIVE_ORDER.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(visit1.getSecondaryKey(), visit2.getSecondaryKey());
    }
}
