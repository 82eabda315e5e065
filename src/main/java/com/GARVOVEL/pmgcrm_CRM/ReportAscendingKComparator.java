/*
 * Sorts PhysicianVisitRecord objects in ascending order by brick name and then by physician name,
 * ignoring case. The raw Comparator casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportAscendingKComparator implements Comparator {
    final ReportActivity activity;
    ReportAscendingKComparator(ReportActivity activity){this.activity=activity;}
    @Override
    public int compare(Object o1, Object o2) {
        return compareByKAscending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByKAscending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // CASE_INSENSITIVE_ORDER throws NullPointerException for a null name. Ties, such as
        // "north" against "North", fall back to physician name.
        int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getBrickName(), rhs.getBrickName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getPhysicianName(), rhs.getPhysicianName());
        }
        return result;
    }
}
