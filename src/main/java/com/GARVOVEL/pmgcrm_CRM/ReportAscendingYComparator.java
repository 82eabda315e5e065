/*
 * Sorts PhysicianVisitRecord objects in ascending order by speciality name and then by physician
 * name, ignoring case. The cast in compare means every element must be a PhysicianVisitRecord.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class ReportAscendingYComparator implements Comparator {
    final ReportActivity activity;
    ReportAscendingYComparator(ReportActivity activity){this.activity=activity;}
    @Override
    public int compare(Object o1, Object o2) {
        return compareByYAscending((PhysicianVisitRecord) o1,(PhysicianVisitRecord)o2);
    }

    public int compareByYAscending(PhysicianVisitRecord lhs, PhysicianVisitRecord rhs) {
        // Example: "cardiology" and "Cardiology" tie here, so the physician names decide; a null
        // name throws NullPointerException.
        int result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getSpecialityName(), rhs.getSpecialityName());
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(lhs.getPhysicianName(), rhs.getPhysicianName());
        }
        return result;
    }
}
