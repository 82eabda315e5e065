/*
 * Orders visits by physician name descending, ignoring case, by passing the second visit's name
 * first; a null name throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class NameDescComparator3 implements Comparator<Visit> {
    final Targeted_Visit_PlanningActivity activity;

    NameDescComparator3(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    public int compare(Visit first, Visit second) {
        return String.CASE_INSENSITIVE_ORDER.compare(second.getPhysicianName(), first.getPhysicianName());
    }
}
