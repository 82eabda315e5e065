/*
 * Moves a visit to today and opens the visit screen for it. It loads the entity's pending
 * activities and the physician's links, keeps the activities present in both, and starts a new
 * planned visit when none match. Otherwise it takes the first match and checks that no other
 * non-void activity of this physician at this entity already falls on today. It then reschedules
 * the match to today with both times set to 00:00:00 and starts MedRepActivity with the physician,
 * the legal entity, the calling page name and the activity. "Today" is formatted as dd-MM-yyyy
 * from a calendar in the country time zone.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class RescheduleActivityListener implements DialogInterface.OnClickListener {
   final LegalEntityActivity screen;
   final CoverageItem target;

   RescheduleActivityListener(LegalEntityActivity screen, CoverageItem target) {
      this.screen = screen;
      this.target = target;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
	  // Clears the static flag that ShowScheduleListener and PositiveChoiceListener set true.
	  CoverageListAdapter.hasPendingSync   = false;
      final ActivityDatabase callRepository = new ActivityDatabase(this.screen.getBaseContext());
      final PhysicianActivityDao activityRepository = new PhysicianActivityDao(this.screen.getBaseContext());
      List<Activity2> calls = callRepository.getPendingActivitiesForEntity(this.target.getLegalEntityId());
      List<ActivityLink> activities = activityRepository.getByPhysicianId(this.target.getPhysicianId());
      List<Activity2> ccalls = new ArrayList<Activity2>();
      List<ActivityLink> aactivities  = new ArrayList<ActivityLink>();
      for (ActivityLink activty : activities) {
    	  if (activty.getPhysicianId() == target.getPhysicianId()) {
    		  aactivities.add(activty);
    	  }
      }
      // A pending call with several matching links is added once per matching link.
      for (Activity2 call : calls) {
    	  for (ActivityLink activty : activities) {
    		  if (call.getLegalEntityId() == target.getLegalEntityId() && call.getId() == activty.getActivityId()) {
    			  ccalls.add(call);
    		  }
    	  }
      }
      // With no activity matching both entity and physician there is nothing to move, so the
      // screen's addPlannedVisit starts a new one.
      if (ccalls.isEmpty() || aactivities.isEmpty()) {
    	  this.screen.addPlannedVisit();
    	  return;
      }
      // Only the first match is rescheduled; ccalls follows the order in which
      // getPendingActivitiesForEntity returned the calls.
      Activity2 call   = ccalls.get(0);
      activityRepository.getByActivityId(call.getId());
      // dateStr is today's date; day 4 of month 7 formats as "04-07-" followed by the four-digit
      // year.
      SimpleDateFormat dateFormat  = DateFormatFactory.createDateFormat("dd-MM-yyyy");
      Date date            = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime();
      String dateStr       = dateFormat.format(date);
      List<Integer> selectedcalls = new ArrayList<Integer>();
	  selectedcalls.add(call.getId());
	  List<Activity2> callsItems = new ArrayList<Activity2>();
	  List<ActivityLink> activityItems = activityRepository.getByPhysicianId(target.getPhysicianId());
	  // After a removal, index-- re-checks the slot the next element shifts into.
	  for (int index = 0; index < activityItems.size(); index++) {
		  // Links whose activity has voidFlag 1 in the screen's activityDao are dropped; a null
		  // lookup keeps the link.
		  if (this.screen.activityDao.getVoidActivityById(activityItems.get(index).getActivityId()) != null
				  && this.screen.activityDao.getVoidActivityById(activityItems.get(index).getActivityId()).getVoidFlag() == 1) {
			  activityItems.remove(index);
			  index--;
		  }
	  }
	  // Activities of the remaining links that are already dated today are collected through
	  // callRepository.
	  for (int index = 0; index < activityItems.size(); index++) {
		  if (callRepository.getVoidActivityById(activityItems.get(index).getActivityId()) != null) {
			  if (callRepository.getVoidActivityById(activityItems.get(index).getActivityId()).getDate().equals(dateStr)) {
				  callsItems.add(callRepository.getVoidActivityById(activityItems.get(index).getActivityId()));
			  }
		  }
	  }
	  for (Activity2 item : callsItems) {
		  if (item.getLegalEntityId() == target.getLegalEntityId()) {
			  for (ActivityLink activty : activityItems) {
				  // Unlike the replan listeners, this test requires the link to point at that same
				  // other activity. A different activity at this entity, linked to this physician
				  // and dated today, blocks the reschedule.
				  if (item.getId() != call.getId() && item.getId() == activty.getActivityId() && activty.getPhysicianId() == target.getPhysicianId()) {
					  Toast.makeText(this.screen, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
					  return;
				  }
			  }
		  }
	  }
	  // The times and date are set on the in-memory object, which is sent to MedRepActivity below;
	  // the stored date is written separately by rescheduleActivity.
	  call.setTimeFrom("00:00:00");
	  call.setTimeTo("00:00:00");
	  dateFormat   = DateFormatFactory.createDateFormat("dd-MM-yyyy");
	  date         = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime();
	  call.setDate(dateFormat.format(date));
	  // rescheduleActivity stores today's date for this id, computed again in the same dd-MM-yyyy
	  // format.
	  callRepository.rescheduleActivity(call.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
	  // MedRepActivity receives a PhysicianList holding the single physician from
	  // getPhysicianFrequencyById, the LegalEntity looked up by id, "LegalEntityActivity" as the
	  // calling page, and the updated activity.
	  Intent intent = new Intent(this.screen.getBaseContext(), MedRepActivity.class);
	  final List<Physician> physicians = new ArrayList<Physician>();
	  final PhysicianList physicianList = new PhysicianList();
	  physicians.add(new PhysicianRepository(this.screen.getBaseContext()).getPhysicianFrequencyById(this.target.getPhysicianId()));
	  physicianList.setPhysicians(physicians);
	  intent.putExtra("Physician"				,					physicianList);
	  intent.putExtra("LegalEntity"				,					new LegalEntityDao(this.screen.getBaseContext()).getById(this.target.getLegalEntityId()));
	  intent.putExtra("CallingActivityPage", "LegalEntityActivity");
	  intent.putExtra("Activity"                   ,                call);
	  this.screen.startActivity(intent);
   }
}
