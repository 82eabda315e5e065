/*
 * Reschedules a department visit to the date picked in its spinner. It parses the dd-MM-yyyy text
 * and checks the activity database for a department activity at the row's legal entity and
 * speciality on that day. A free day moves the row's activity there and starts the planning
 * activity again. A taken day shows a toast and sets the spinner back to the blank entry. The row
 * comes from the DateSpinnerTouchListener passed in.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.text.ParseException;
import java.util.Date;

class DepartmentDateSelectListener implements AdapterView.OnItemSelectedListener {

    final DateSpinnerTouchListener touchListener;

    DepartmentDateSelectListener(DateSpinnerTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String date = ((TextView)view).getText().toString();
        // The blank entry, chosen by hand or by the reset below, stands for no date and stops
        // here.
        if(date.equals("")) return;
        try {
            Date nextVisitDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").parse(date);

            // Each row's listeners share currentVisit, so it is set to this row before its ids are
            // used.
            touchListener.adapter.currentVisit = touchListener.adapter.visits.get(touchListener.position);
            ActivityDatabase activityDao = new ActivityDatabase(touchListener.adapter.context);
            // The clash check works by legal entity and speciality, not by physician, so any
            // department activity that day blocks the move.
            if(activityDao.getDepartmentActivitiesOnDate(
                    DateFormatFactory.createDateFormat("dd-MM-yyyy").format(nextVisitDate),
                    touchListener.adapter.currentVisit.getLegalEntityId(), touchListener.adapter.currentVisit.getSpecialityId()).isEmpty()) {
                boolean updated = activityDao.rescheduleActivity(touchListener.adapter.currentVisit.getActivityId(),
                        DateFormatFactory.createDateFormat("dd-MM-yyyy").format(nextVisitDate));
                // The planning screen starts again only when rescheduleActivity returns true;
                // otherwise nothing visible happens.
                if (updated) {
                    Intent intent = new Intent(touchListener.adapter.context, Targeted_Visit_PlanningActivity.class);
                    touchListener.adapter.context.startActivity(intent);
                }

            } else{
                Toast.makeText(touchListener.adapter.context, "This Department has an activity at the specified next visit date", Toast.LENGTH_LONG).show();
                // Setting position 0 fires this listener again with "", which the empty check
                // ignores.
                adapterView.setSelection(0);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }

}
