/*
 * Handles a pick in the replan choice list. It takes the activity at the tapped position and opens
 * a date picker preset to today in the country time zone. The picked date goes to
 * ReplanDateSetListener2, which reaches the repositories, screen and target through this object.
 * The choice dialog is dismissed right after the picker is shown.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanChoiceListener2 implements DialogInterface.OnClickListener {
   final ReplanActivityListener parent;
   final List activities;
   final PhysicianActivityDao activityRepository;
   final ActivityDatabase callRepository;

   ReplanChoiceListener2(ReplanActivityListener parent, List activities, PhysicianActivityDao activityRepository,
   		ActivityDatabase callRepository) {
      this.parent             = parent;
      this.activities         = activities;
      this.activityRepository = activityRepository;
      this.callRepository     = callRepository;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The tapped position indexes the activities list given at construction, so that list's
      // order decides which activity is replanned.
      Activity2 call  = (Activity2) this.activities.get(which);
      this.activityRepository.getByActivityId(call.getId());
	  Calendar cal     = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
	  int year         = cal.get(Calendar.YEAR);
	  int month        = cal.get(Calendar.MONTH);
	  // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed
	  // unchanged.
	  int day          = cal.get(Calendar.DAY_OF_MONTH);
	  DatePickerDialog datePickerDialog = new DatePickerDialog (this.parent.screen, new ReplanDateSetListener2(this, call), year, month, day);
	  datePickerDialog.show();
      dialog.dismiss();
   }
}
