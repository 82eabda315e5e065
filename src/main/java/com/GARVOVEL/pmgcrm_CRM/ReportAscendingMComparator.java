/*
 * Sorts PhysicianVisitRecord objects in ascending order by affiliation type name, then by
 * physician name, ignoring case. Both arguments are cast, so another element type throws
 * ClassCastException.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportAscendingMComparator implements Comparator {
    final ReportActivity activity;
    ReportAscendingMComparator(ReportActivity activity){this.activity=activity;}
    @Override
    public int compare(Object o1, Object o2) {
        return compareByMAscending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByMAscending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // Names that differ only in case compare equal and go to the physician-name tie-break; a
        // null name throws NullPointerException.
        int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getAffiliationTypeName(), rhs.getAffiliationTypeName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getPhysicianName(), rhs.getPhysicianName());
        }
        return result;
    }
}
