/*
 * Sorts PhysicianVisitRecord objects in descending order by legal entity name, then by physician
 * name, ignoring case. Elements of another type fail the cast in compare.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportDescendingGComparator implements Comparator{
    final ReportActivity activity;
    ReportDescendingGComparator(ReportActivity activity){this.activity=activity;}
    @Override
    public int compare(Object o1, Object o2) {
        return compareByGDescending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByGDescending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // Passing rhs before lhs reverses the order, so "B" sorts before "a"; a null name throws
        // NullPointerException.
        int result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getLegalEntityName(), lhs.getLegalEntityName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(rhs.getPhysicianName(), lhs.getPhysicianName());
        }
        return result;
    }
}
