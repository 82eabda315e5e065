/*
 * Saves a new activity once a next-call objective is picked. It links the chosen objective to the
 * activity id, stamps the current time as the call time, sets status 1, and writes the objective
 * links, the activity and the call record before dismissing the dialog. The field named activity
 * holds the activity record; screen is the hosting LegalEntityActivity whose DAOs do the activity
 * and call writes.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class AddNewActivityListener implements DialogInterface.OnClickListener {
   final LegalEntityActivity screen;
   final List objectives;
   final int activityId;
   final List nextObjectives;
   final Activity2 activity;
   final ActivityLink call;

   AddNewActivityListener(LegalEntityActivity screen, List objectives,
                          int activityId, List nextObjectives,
                          Activity2 activity, ActivityLink call) {
      this.screen          = screen;
      this.objectives      = objectives;
      this.activityId   = activityId;
      this.nextObjectives  = nextObjectives;
      this.activity           = activity;
      this.call            = call;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Position which indexes objectives directly, so the dialog's items must be built from the
      // same list in the same order.
      NextCallObjective objective = (NextCallObjective) objectives.get(which);
      NextCallObjective2 objectiveLink = new NextCallObjective2();
      objectiveLink.setActivityId(this.activityId);
      objectiveLink.setNextCallObjectiveId(objective.getId());
      nextObjectives.add(objectiveLink);
      // The calendar uses the zone from getCountryTimeZone, but getTime yields a plain instant.
      // The printed hour therefore follows the zone of the formatter the factory returns; HH gives
      // 24-hour time, so 2:05:09 PM prints as "14:05:09".
      Calendar cal         = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
      SimpleDateFormat sdf = DateFormatFactory.createDateFormat("HH:mm:ss");
      String currentTime = sdf.format(cal.getTime());
      this.activity.setCallTime(currentTime);
      ActivityNextCallObjectiveDao objectiveDao = new ActivityNextCallObjectiveDao(
              this.screen.getApplicationContext());
      boolean objectivesInserted = objectiveDao.insertAll(nextObjectives);
      Log.i("MedRepAct-AccomplishAct",
            "AddNewActivityNextCallObjective res = " + objectivesInserted);
      // Call time and status are both set before insertActivity, so the inserted record carries
      // them.
      this.activity.setStatus(1);
      boolean res = this.screen.activityDao.insertActivity(activity);
      Log.i("showCalender", "AddNewActivity in activity table\tresult  : " + res);
      this.screen.physicianVisitDao.insertActivity(this.call);
      dialog.dismiss();
   }
}
