/*
 * Orders physicians so that the one whose ID matches the current visit's activity physician comes
 * first. All others compare as equal. With a stable sort, [A, B(current), C] becomes [B, A, C].
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Comparator;

import com.GARVOVEL.pmgcrm_CRM.model.Physician;

class VisitComparator implements Comparator
{
    final MedRepActivity activity;

    VisitComparator(MedRepActivity activity)
    {
        this.activity = activity;
    }

    public int compare(Object physician1, Object physician2)
    {
        // The raw Comparator casts both arguments, so any element that is not a Physician throws
        // ClassCastException.
        return compareVisits((Physician) physician1, (Physician) physician2);
    }

    /**
     * Returns 1 when only phy2 belongs to the current visit, -1 when only phy1 does, and 0
     * otherwise.
     */
    public int compareVisits(Physician phy1, Physician phy2)
    {
        // Both sides are checked against the current visit on every call, so the order follows the
        // visit at the time of sorting.
        boolean current1 = phy1.getID() == MedRepActivity.currentVisit.getActivityPhysicianId();
        boolean current2 = phy2.getID() == MedRepActivity.currentVisit.getActivityPhysicianId();
        if (current1 == current2)
            return 0;
        if (current2)
            return 1;
        return -1;
    }
}
