/*
 * Orders visit records by physician name, A to Z and ignoring case; names that differ only in case
 * compare as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class NameAscComparator2 implements Comparator {
    final ReportActivity activity;

    NameAscComparator2(ReportActivity activity) {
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
        return String.CASE_INSENSITIVE_ORDER.compare(entry1.getPhysicianName(), entry2.getPhysicianName());
    }
}
