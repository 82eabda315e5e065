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
        return compareVisits((Physician) physician1, (Physician) physician2);
    }

    /**
     * Returns 1 when phy2 belongs to the current visit and -1 otherwise, never 0. phy1 is not
     * examined.
     */
    public int compareVisits(Physician phy1, Physician phy2)
    {
        if (phy2.getId() == MedRepActivity.currentVisit.getPhysicianId())
            return 1;
        return -1;
    }
}
