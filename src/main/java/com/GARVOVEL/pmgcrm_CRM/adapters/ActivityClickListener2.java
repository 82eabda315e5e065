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

/**
 * Affiliation icon of a row: runs the action of the visit's type for the visit at this position of
 * the shown list.
 */
class ActivityClickListener2 implements View.OnClickListener {
    final TargetVisitAdapter owner;
    final int position;

    ActivityClickListener2(TargetVisitAdapter targetVisitAdapter, int position) {
        this.owner = targetVisitAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Visit visit = owner.visibleItems.get(position);
        int visitType = visit.getVisitType();
        // The stored activity's type and service purpose are used when it loads.
        try {
            Activity2 serviceActivity = new ActivityDatabase(owner.context).getVoidActivityById(visit.getActivityId());
            visitType = serviceActivity.getActType();
            visit.setServicePurpose(serviceActivity.getServicePurpose());
        } catch (Exception e) {

        }
        // An unplanned visit is refused when the physician already has an activity today at this
        // legal entity.
        if (visit.getAccomplishedStatus() == 0 && visit.getDate() != null && visit.getDate().equals("01-01-1900")) {
            String today = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(
                    TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
            if (!new ActivityDatabase(owner.context).getActivitiesForPhysicianOnDate(today, visit.getLegalEntityId(), visit.getPhysicianId()).isEmpty()) {
                Toast.makeText(owner.context, "you have another Activity today for this Affiliation ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (visit.getAccomplishedStatus() == 1 && visitType == 3)
            return;
        try {
            owner.handleAction(position, visitType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
