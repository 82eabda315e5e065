package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

/**
 * Moves the row's department activity to the date picked in its best-time spinner, unless the
 * department already has an activity that day, then reloads the planning screen.
 */
class DepartmentVisitSelectListener implements AdapterView.OnItemSelectedListener {
    final BestTimeTouchListener touchListener;

    DepartmentVisitSelectListener(BestTimeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String date = ((TextView) view).getText().toString();
        // The blank entry is selected when the adapter is set and after a refused pick.
        if (date.equals("")) return;
        Visit visit = touchListener.adapter.visibleItems.get(touchListener.position);
        ActivityDatabase activityDao = new ActivityDatabase(touchListener.adapter.context);
        if (activityDao.getDepartmentActivitiesOnDate(date, visit.getLegalEntityId(), visit.getSpecialityId()).isEmpty()) {
            if (activityDao.rescheduleActivity(visit.getActivityId(), date)) {
                touchListener.adapter.context.startActivity(new Intent(touchListener.adapter.context, Targeted_Visit_PlanningActivity.class));
            }
        } else {
            Toast.makeText(touchListener.adapter.context, "This Department has an activity at the specified next visit date", Toast.LENGTH_LONG).show();
            adapterView.setSelection(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
