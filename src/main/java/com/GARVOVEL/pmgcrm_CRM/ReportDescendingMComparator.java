/*
 * Sorts PhysicianVisitRecord objects in descending order by affiliation type name, then by
 * physician name, ignoring case. The cast in compare requires every element to be a
 * PhysicianVisitRecord.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportDescendingMComparator implements Comparator {
    final ReportActivity activity;
    ReportDescendingMComparator(ReportActivity activity){this.activity=activity;}
    @Override
    public int compare(Object o1, Object o2) {
        return compareByMDescending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByMDescending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // rhs is compared first to reverse the order: "b" sorts ahead of "A". A null name throws
        // NullPointerException.
        int result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getAffiliationTypeName(), lhs.getAffiliationTypeName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getPhysicianName(), lhs.getPhysicianName());
        }
        return result;
    }
}
