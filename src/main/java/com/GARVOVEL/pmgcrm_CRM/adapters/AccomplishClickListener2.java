/*
 * Handles a tap on a visit row's accomplish control in TargetVisitAdapter2 and decides whether to
 * pass the row on to owner.handleAction. It first refreshes the visit type and service purpose
 * from the stored activity. It then stops when the accomplished status is 0, the date equals the
 * fixed literal and the physician already has activities today at that legal entity. Accomplished
 * type-3 visits are ignored.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.TimeZone;

class AccomplishClickListener2 implements View.OnClickListener {
    final TargetVisitAdapter2 owner;
    final int position;

    AccomplishClickListener2(TargetVisitAdapter2 targetVisitAdapter2, int position) {
        this.owner = targetVisitAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Visit todayVisit = owner.visits.get(position);

        int visitType = todayVisit.getVisitType();

        // If loading the activity fails, including a null result, the visit keeps its own type and
        // the purpose is not copied.
        try {
            Activity2 serviceActivity = new ActivityDatabase(owner.context)
                    .getVoidActivityById(todayVisit.getActivityId());
            visitType = serviceActivity.getActType();
            todayVisit.setServicePurpose(serviceActivity.getServicePurpose());
        } catch (Exception e) {

        }

        if (todayVisit.getAccomplishedStatus() == 0 && todayVisit.getDate() != null
                && todayVisit.getDate().equals("01-01-1900")) {
            // Today is formatted as day-month-year in the country time zone. anotherActivity holds
            // isEmpty(), so false means another activity already exists for that physician and
            // legal entity.
            boolean anotherActivity = new ActivityDatabase(owner.context).getActivitiesForPhysicianOnDate(DateFormatFactory.createDateFormat("dd-MM-yyyy")
                    .format(CalendarFactory.getCalendar(TimeZone
                            .getTimeZone(AppUtils
                                    .getCountryTimeZone(SBPApplicationClass.appContext)))
                            .getTime()), todayVisit.getPhysicianId(), todayVisit.getLegalEntityId()).isEmpty();

            if (!anotherActivity) {
                Toast.makeText(owner.context,
                        "you have another Activity today for this Affiliation ",
                        Toast.LENGTH_SHORT).show();
                return;

            }

        }
        if (todayVisit.getAccomplishedStatus() == 1 && visitType == 3)
            return;
        try {
            owner.handleAction(position, visitType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
