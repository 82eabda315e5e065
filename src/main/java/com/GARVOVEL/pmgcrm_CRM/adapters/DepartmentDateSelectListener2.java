/*
 * Reacts to a date picked in a visit row's spinner by moving that visit's activity to the new
 * date, provided its department has nothing else on that date. The department is identified by the
 * visit's legal entity and speciality. On success the planning screen is restarted; on a conflict
 * a toast appears and the spinner returns to its first entry.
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

class DepartmentDateSelectListener2 implements AdapterView.OnItemSelectedListener {
    final DateSpinnerTouchListener owner;

    DepartmentDateSelectListener2(DateSpinnerTouchListener dateSpinnerTouchListener) {
        this.owner = dateSpinnerTouchListener;
    }

    /**
     * Reschedules the current visit to the selected date, unless the
     * department already has an activity on that date.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty entry carries no date, so selecting it does nothing.
        String selectedDate = ((TextView) view).getText().toString();
        // if selected date is not blank
        if (!selectedDate.equals("")) {
            try {
                // Text that does not parse as day-month-year raises ParseException, which is
                // printed and leaves the activity unchanged.
                Date nextVisitDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").parse(selectedDate);
                // apply the change in DB
                owner.adapter.currentVisit = owner.adapter.visits.get(owner.position);
                ActivityDatabase activityDatabase = new ActivityDatabase(owner.adapter.context);
                // if there is no activities
                if (activityDatabase
                        .getDepartmentActivitiesOnDate(
                                DateFormatFactory.createDateFormat("dd-MM-yyyy").format(nextVisitDate),
                                owner.adapter.currentVisit.getLegalEntityId(),
                                owner.adapter.currentVisit.getSpecialityId()).isEmpty()) {
                    // Parsing and then formatting again writes the date in two-digit day and month
                    // form.
                    boolean res = activityDatabase
                            .rescheduleActivity(
                                    owner.adapter.currentVisit.getActivityId(),
                                    DateFormatFactory.createDateFormat("dd-MM-yyyy").format(nextVisitDate));
                    // When rescheduleActivity reports failure, nothing is shown and the screen
                    // stays as it is.
                    if (res) {
                        Intent intent = new Intent(owner.adapter.context, Targeted_Visit_PlanningActivity.class);
                        owner.adapter.context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(owner.adapter.context,
                            "This Department has an activity at the specified next visit date", Toast.LENGTH_LONG)
                            .show();
                    parent.setSelection(0);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
