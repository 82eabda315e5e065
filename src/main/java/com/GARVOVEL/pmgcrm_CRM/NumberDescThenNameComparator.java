/*
 * Orders visit records by numeric value, largest first, and breaks ties by physician name Z to A,
 * both by swapping the arguments.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class NumberDescThenNameComparator implements Comparator {
    final ReportActivity activity;

    NumberDescThenNameComparator(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A list element that is not a PhysicianVisitRecord makes this cast throw
        // ClassCastException.
        PhysicianVisitRecord entry1 = (PhysicianVisitRecord) o1;
        PhysicianVisitRecord entry2 = (PhysicianVisitRecord) o2;
        return compareEntries(entry1, entry2);
    }

    public int compareEntries(PhysicianVisitRecord entry1, PhysicianVisitRecord entry2) {
        // Numbers are compared by value with the arguments swapped, so 10 sorts before 9 and 100
        // before 20.
        int compare = Double.compare(entry2.getValue(), entry1.getValue());
        // On a tie, names also compare second-first: "adams" and "Baker" give a positive result,
        // putting Baker ahead.
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry2.getPhysicianName(), entry1.getPhysicianName());
        }
        return compare;
    }
}
