/*
 * Chooses how to replan a visit for one coverage item. It loads the entity's pending activities
 * and the physician's activity links, keeps the activities present in both, and falls back to the
 * screen's date picker when nothing matches. If any match is dated 01-01-1900, a date picker for
 * the first such activity is handed to ReplanDatePickerListener. Otherwise the dated matches are
 * listed in a single-choice dialog handled by ReplanChoiceListener2, with a button that leads back
 * to the screen's date picker.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanActivityListener implements DialogInterface.OnClickListener {
   final LegalEntityActivity screen;
   final CoverageItem target;

   ReplanActivityListener(LegalEntityActivity screen, CoverageItem target) {
      this.screen = screen;
      this.target = target;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
	  // The static flag is cleared here, while PositiveChoiceListener and ShowScheduleListener set
	  // it true.
	  CoverageListAdapter.hasPendingSync   = false;
      final ActivityDatabase callRepository = new ActivityDatabase(this.screen.getBaseContext());
      final PhysicianActivityDao activityRepository = new PhysicianActivityDao(this.screen.getBaseContext());
      // Both repositories are built from the base context and passed to the follow-up listeners,
      // so later date changes use these same instances.
      List<Activity2> calls = callRepository.getPendingActivitiesForEntity(this.target.getLegalEntityId());
      List<ActivityLink> activities = activityRepository.getByPhysicianId(this.target.getPhysicianId());
      List<Activity2> ccalls = new ArrayList<Activity2>();
      List<ActivityLink> aactivities = new ArrayList<ActivityLink>();
      // aactivities only feeds the emptiness check below.
      for (ActivityLink activty : activities) {
    	  if (activty.getPhysicianId() == target.getPhysicianId()) {
    		  aactivities.add(activty);
    	  }
      }
      // A pending call is added once for each link whose activity id matches it, so a call with
      // two matching links appears twice in ccalls.
      for (Activity2 call : calls) {
    	  for (ActivityLink activty : activities) {
    		  if (call.getLegalEntityId() == target.getLegalEntityId() && call.getId() == activty.getActivityId()) {
    			  ccalls.add(call);
    		  }
    	  }
      }
      // If either list is empty there is nothing to replan, so the screen's generic date picker
      // opens instead.
      if (ccalls.isEmpty() || aactivities.isEmpty()) {
    	  this.screen.showDatePicker(0, 1);
    	  return;
      }
      List<Activity2> newCalls = new ArrayList<Activity2>();
      for (Activity2 call : ccalls) {
    	  if (!call.getDate().equals("01-01-1900")) {
    		  newCalls.add(call);
    	  }
      }
      // Because ccalls is not empty here, this holds exactly when at least one match is dated
      // 01-01-1900. For example, 3 matches with 1 such date give 3 - 2 = 1.
      if (newCalls.isEmpty() || ccalls.size() - newCalls.size() != 0) {
    	  List<Activity2> tempList = new ArrayList<Activity2>();
    	  for (Activity2 call : ccalls) {
    		  if (call.getDate().equals("01-01-1900")) {
    			  tempList.add(call);
    		  }
    	  }
    	  // Only the first 01-01-1900 activity is offered; the picker opens on today's date in the
    	  // country time zone, and Calendar.MONTH is already zero-based as DatePickerDialog
    	  // expects.
    	  if (tempList.size() != 0) {
    		  Activity2 call   = tempList.get(0);
        	  activityRepository.getByActivityId(call.getId());
        	  Calendar cal     = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        	  int year         = cal.get(Calendar.YEAR);
        	  int month        = cal.get(Calendar.MONTH);
        	  int day          = cal.get(Calendar.DAY_OF_MONTH);
        	  // ReplanDatePickerListener gets this listener for access to the screen and target,
        	  // plus both repositories.
        	  DatePickerDialog datePickerDialog = new DatePickerDialog (this.screen, new ReplanDatePickerListener(this, call, activityRepository, callRepository), year, month, day);
        	  datePickerDialog.show();
    	  }
    	  else {
    		  this.screen.showDatePicker(0, 1);
    	  }
    	  return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.screen);
      builder.setTitle("Important, Select which Activity you want to Replan");
      builder.setCancelable(false);
      // Each item reads the activity date, the physician's first name and the affiliation
      // specialty, separated by two spaces.
      CharSequence[] items = new CharSequence[newCalls.size()];
      for (int index = 0; index < newCalls.size(); index++) {
         Activity2 call = newCalls.get(index);
         items[index] = call.getDate() + "  " + this.target.getPhysicianFirstName() + "  " + this.target.getAffiliationSpecialityDescription();
      }
      // Item 0 is preselected; the tapped position goes to ReplanChoiceListener2 together with
      // ccalls and both repositories.
      builder.setSingleChoiceItems(items, 0, new ReplanChoiceListener2(this, ccalls, activityRepository, callRepository));
      // The negative button labelled AddNewActivity hands off to ReplanCancelListener2.
      builder.setNegativeButton("AddNewActivity", new ReplanCancelListener2(this));
      builder.show();
   }
}
