/*
 * Orders visit records by physician class text, A to Z and ignoring case, and by physician name A
 * to Z within the same class.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class PrimaryAscThenNameComparator implements Comparator {
    final ReportActivity activity;

    PrimaryAscThenNameComparator(ReportActivity activity) {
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
        int compare = String.CASE_INSENSITIVE_ORDER.compare(entry1.getPhysicianClass(), entry2.getPhysicianClass());
        // Within one class, names "b" and "A" put A first, since case is ignored.
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry1.getPhysicianName(), entry2.getPhysicianName());
        }
        return compare;
    }
}
