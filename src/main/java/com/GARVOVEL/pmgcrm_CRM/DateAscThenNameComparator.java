/*
 * Orders visit records by their visit-date text, A to Z and ignoring case, and by physician name A
 * to Z when the dates are equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class DateAscThenNameComparator implements Comparator {
    final ReportActivity activity;

    DateAscThenNameComparator(ReportActivity activity) {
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
        // Dates compare as text, so "9" comes after "10"; the order is chronological only if the
        // stored format sorts that way.
        int compare = String.CASE_INSENSITIVE_ORDER.compare(entry1.getVisitDate(), entry2.getVisitDate());
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry1.getPhysicianName(), entry2.getPhysicianName());
        }
        return compare;
    }
}
