/*
 * Orders visits by code and then by physician name, both ascending and ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class CodeThenNameAscComparator implements Comparator<Visit> {
    final Targeted_Visit_PlanningActivity activity;

    CodeThenNameAscComparator(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    public int compare(Visit visit, Visit act) {
        // Codes differing only in case, such as ab and AB, tie and fall through to the name; a
        // null code or name throws.
        int comparison = String.CASE_INSENSITIVE_ORDER.compare((visit).getCode(), act.getCode());
        if (comparison == 0) {  // If same code, compare by name
            return String.CASE_INSENSITIVE_ORDER.compare((visit).getPhysicianName(), act.getPhysicianName());
        }
        return comparison;
    }
}
