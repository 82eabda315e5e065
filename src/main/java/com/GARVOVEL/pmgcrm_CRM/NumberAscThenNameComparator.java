/*
 * Orders visit records by numeric value, smallest first, then by physician name A to Z when the
 * values are equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.math.BigDecimal;
import java.util.Comparator;

class NumberAscThenNameComparator implements Comparator {
    final ReportActivity activity;

    NumberAscThenNameComparator(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PhysicianVisitRecord entry1 = (PhysicianVisitRecord) o1;
        PhysicianVisitRecord entry2 = (PhysicianVisitRecord) o2;
        return compareEntries(entry1, entry2);
    }

    /**
     * Each value is turned into text and parsed as a BigDecimal, so a value whose text BigDecimal
     * cannot parse throws NumberFormatException.
     */
    public int compareEntries(PhysicianVisitRecord entry1, PhysicianVisitRecord entry2) {
        // Numbers are compared by value, so 9 sorts before 10 and 20 before 100.
        int compare = new BigDecimal(String.valueOf(entry1.getValue())).compareTo(new BigDecimal(String.valueOf(entry2.getValue())));
        // Only an exact tie in value falls back to the case-insensitive name order.
        if (compare == 0) {
            compare = String.CASE_INSENSITIVE_ORDER.compare(entry1.getPhysicianName(), entry2.getPhysicianName());
        }
        return compare;
    }
}
