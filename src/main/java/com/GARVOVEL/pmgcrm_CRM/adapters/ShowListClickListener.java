package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.TargetVisitDao;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.ArrayList;

/**
 * A tap on the entity name loads the unscheduled visits for this row's getLegalEntityId() and hands them to the
 * planning activity, which must be the adapter's context.
 */
class ShowListClickListener implements View.OnClickListener {
	final TargetVisitAdapter adapter;
	final int position;

	ShowListClickListener(TargetVisitAdapter outer, int pos) {
		adapter = outer;
		position = pos;
	}

	public void onClick(View v) {
		adapter.selected = adapter.visibleItems.get(position);
		ArrayList<Visit> unplannedVisits = new TargetVisitDao(adapter.getContext()).getUnscheduledVisitsByLegalEntity(adapter.selected.getLegalEntityId());
		Targeted_Visit_PlanningActivity s = (Targeted_Visit_PlanningActivity) adapter.context;
		s.showEntityVisits(unplannedVisits, (Activity) adapter.context);
	}
}
