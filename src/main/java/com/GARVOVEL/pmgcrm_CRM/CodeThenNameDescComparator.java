/*
 * Orders visits by code and then by physician name, both descending and ignoring case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class CodeThenNameDescComparator implements Comparator<Visit> {
    final Targeted_Visit_PlanningActivity activity;

    CodeThenNameDescComparator(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    public int compare(Visit visit, Visit act) {
        // Swapping the arguments reverses the order: for codes A and B, compare(B, A) is positive,
        // so B sorts first; equal codes fall to the swapped name test.
        int comparison = String.CASE_INSENSITIVE_ORDER.compare(act.getCode(), (visit).getCode());
        if (comparison == 0) {  // If same code, compare by name in descending order
            return String.CASE_INSENSITIVE_ORDER.compare(act.getPhysicianName(), (visit).getPhysicianName());
        }
        return comparison;
    }
}
