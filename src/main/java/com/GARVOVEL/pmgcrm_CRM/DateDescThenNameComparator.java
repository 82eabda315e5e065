/*
 * Orders visit records by their visit-date text, Z to A and ignoring case, and by physician name Z
 * to A on equal dates, by passing the second record first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.Comparator;

class DateDescThenNameComparator implements Comparator {
    final ReportActivity activity;

    DateDescThenNameComparator(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PhysicianVisitRecord entry1 = (PhysicianVisitRecord) o1;
        PhysicianVisitRecord entry2 = (PhysicianVisitRecord) o2;
        return compareEntries(entry1, entry2);
    }

    public int compareEntries(PhysicianVisitRecord entry1, PhysicianVisitRecord entry2) {
        // Dates compare as text, so "9" sorts ahead of "10" here; the order follows the calendar
        // only if the stored format sorts that way.
        int compare = String.CASE_INSENSITIVE_ORDER.compare(entry2.getVisitDate(), entry1.getVisitDate());
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry2.getPhysicianName(), entry1.getPhysicianName());
        }
        return compare;
    }
}
