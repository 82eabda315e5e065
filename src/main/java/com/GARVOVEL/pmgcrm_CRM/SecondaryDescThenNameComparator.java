/*
 * Orders visit records by their time-from name text, Z to A and ignoring case, and by physician
 * name Z to A on ties, by passing the second record first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class SecondaryDescThenNameComparator implements Comparator {
    final ReportActivity activity;

    SecondaryDescThenNameComparator(ReportActivity activity) {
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
        int compare = String.CASE_INSENSITIVE_ORDER.compare(entry2.getTimeFromName(), entry1.getTimeFromName());
        // On a tie, names "adams" and "Baker" put Baker first.
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry2.getPhysicianName(), entry1.getPhysicianName());
        }
        return compare;
    }
}
