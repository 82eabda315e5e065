/*
 * Sorts visits by their date text in ascending order, ignoring case, and breaks ties with the
 * secondary key for a repeatable order.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class VisitDateAscComparator implements Comparator {
    final Targeted_Visit_PlanningActivity activity;

    VisitDateAscComparator(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator: elements that are not Visit objects throw ClassCastException here.
        return compareVisits((Visit) first, (Visit) second);
    }

    public int compareVisits(Visit visit1, Visit visit2) {
        String first = visit1.getDate();
        String second = visit2.getDate();
        // Dates are compared as text, not parsed, so a value starting with 2 sorts after one
        // starting with 10.
        int compare = String.CASE_INSENSITIVE_ORDER.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(visit1.getSecondaryKey(), visit2.getSecondaryKey());
    }
}
