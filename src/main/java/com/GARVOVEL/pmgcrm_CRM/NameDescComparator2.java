/*
 * Orders visit records by physician name, Z to A and ignoring case, by passing the second record's
 * name first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class NameDescComparator2 implements Comparator {
    final ReportActivity activity;

    NameDescComparator2(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PhysicianVisitRecord entry1 = (PhysicianVisitRecord) o1;
        PhysicianVisitRecord entry2 = (PhysicianVisitRecord) o2;
        return compareEntries(entry1, entry2);
    }

    public int compareEntries(PhysicianVisitRecord entry1, PhysicianVisitRecord entry2) {
        // With "adams" and "Baker", compare("Baker", "adams") is positive, so Baker sorts first.
        return String.CASE_INSENSITIVE_ORDER.compare(entry2.getPhysicianName(), entry1.getPhysicianName());
    }
}
