/*
 * Sorts PhysicianVisitRecord objects in descending order by brick name, then by physician name,
 * ignoring case. Both arguments are cast, so a different element type throws ClassCastException.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportDescendingKComparator implements Comparator {
    final ReportActivity activity;
    ReportDescendingKComparator(ReportActivity activity){this.activity=activity;}

    @Override
    public int compare(Object o1, Object o2) {
        return compareByKDescending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByKDescending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // Swapping rhs and lhs inverts ascending order, so "Z" precedes "a"; equal names in any
        // case fall through to physician name.
        int result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getBrickName(), lhs.getBrickName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getPhysicianName(), lhs.getPhysicianName());
        }
        return result;
    }
}
