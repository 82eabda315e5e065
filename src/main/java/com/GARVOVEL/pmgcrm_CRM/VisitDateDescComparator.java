/*
 * Sorts visits by their date text in descending order, ignoring case, with a reversed
 * secondary-key tie-break.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class VisitDateDescComparator implements Comparator {
    final Targeted_Visit_PlanningActivity activity;

    VisitDateDescComparator(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator: a non-Visit element throws ClassCastException here.
        return compareVisits((Visit) first, (Visit) second);
    }

    public int compareVisits(Visit visit1, Visit visit2) {
        String first = visit1.getDate();
        String second = visit2.getDate();
        // Reversed order: the second visit is compared against the first
        int compare = String.CASE_INSENSITIVE_ORDER.compare(second, first);
        if (compare != 0) {
            return compare;
        }
        // Reversed like the date step, so the order mirrors the ascending date comparator; since
        // dates are compared as text, 2 sorts before 10.
        return String.CASE_INSENSITIVE_ORDER.compare(visit2.getSecondaryKey(), visit1.getSecondaryKey());
    }
}
