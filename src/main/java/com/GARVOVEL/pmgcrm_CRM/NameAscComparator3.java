/*
 * Orders visits by physician name ascending, ignoring case, so ab and AB compare equal; a null
 * name throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class NameAscComparator3 implements Comparator<Visit> {
    final Targeted_Visit_PlanningActivity activity;

    NameAscComparator3(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    public int compare(Visit first, Visit second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first.getPhysicianName(), second.getPhysicianName());
    }
}
