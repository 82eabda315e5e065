/*
 * Sorts visits by title in descending order, ignoring case, with a reversed secondary-key
 * tie-break.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class VisitTitleDescComparator implements Comparator {
    final Targeted_Visit_PlanningActivity activity;

    VisitTitleDescComparator(Targeted_Visit_PlanningActivity targeted_visit_planningActivity) {
        this.activity = targeted_visit_planningActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        // Raw Comparator: a non-Visit element throws ClassCastException here.
        return compareVisits((Visit) first, (Visit) second);
    }

    public int compareVisits(Visit visit1, Visit visit2) {
        String first = visit1.getTitle();
        String second = visit2.getTitle();
        // Reversed order: the second visit is compared against the first
        int compare = String.CASE_INSENSITIVE_ORDER.compare(second, first);
        if (compare != 0) {
            return compare;
        }
        // The tie-break swaps its arguments as well, so the order mirrors the ascending title
        // comparator; Beta sorts before alpha.
        return String.CASE_INSENSITIVE_ORDER.compare(visit2.getSecondaryKey(), visit1.getSecondaryKey());
    }
}
