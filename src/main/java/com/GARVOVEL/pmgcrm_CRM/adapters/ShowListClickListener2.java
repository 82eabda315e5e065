/*
 * Handles a tap on a row's legal entity name: it loads that entity's unscheduled visits from
 * TargetVisitDao and passes them to the planning activity to show.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.TargetVisitDao;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.ArrayList;

class ShowListClickListener2 implements View.OnClickListener {

    final TargetVisitAdapter2 adapter;
    final int position;

    ShowListClickListener2(TargetVisitAdapter2 adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.currentVisit = adapter.visits.get(position);
        ArrayList<Visit> nextVisits = new TargetVisitDao(adapter.context).getUnscheduledVisitsByLegalEntity(adapter.currentVisit.getLegalEntityId());
        // Both casts need the adapter's context to be the Targeted_Visit_PlanningActivity itself;
        // any other context throws ClassCastException here.
        Targeted_Visit_PlanningActivity activity = (Targeted_Visit_PlanningActivity) adapter.context;
        activity.showEntityVisits(nextVisits, (Activity)adapter.context);
    }
}
