/*
 * Orders visits by physician name, then by code, both ignoring case, with a reference kept to the
 * planning activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.Comparator;

class VisitPlanComparator implements Comparator {
    final Targeted_Visit_PlanningActivity activity;

    VisitPlanComparator(Targeted_Visit_PlanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareVisits((Visit) lhs, (Visit) rhs);
    }

    // Descending by name, then descending by code
    public int compareVisits(Visit lvisit, Visit rvisit){

        // Reading the right-hand visit first reverses the order, so a physician named b sorts
        // before one named a; codes break ties the same way.
        String lDate = rvisit.getPhysicianName();
        String rDate = lvisit.getPhysicianName();

        int c= String.CASE_INSENSITIVE_ORDER.compare(lDate, rDate);
        if(c==0){
            String lCode =  rvisit.getCode();
            String rCode = lvisit.getCode();
            return String.CASE_INSENSITIVE_ORDER.compare(lCode, rCode);

        }
        else{
            return c;
        }
    }
}
