/*
 * Handles the pick in the replan choice list built by ReplanClickListener. It looks up the chosen
 * activity by its index and makes the clicked row current again. It then opens a date picker
 * preset to today in the country time zone, and ReplanDateListener checks and saves the new date,
 * reaching the row and both DAOs through this object's fields.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ActivityChoiceListener implements DialogInterface.OnClickListener {

     final ReplanClickListener parent;
     final List activities;
     final DepartmentActivityDao activityDao;
     final ActivityDatabase visitDao;

     ActivityChoiceListener(ReplanClickListener parent, List activities, DepartmentActivityDao activityDao, ActivityDatabase visitDao) {
          this.parent = parent;
          this.activities = activities;
          this.activityDao = activityDao;
          this.visitDao = visitDao;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          // The list is the full linked list from ReplanClickListener, while the dialog labels
          // come from a filtered copy. That dialog only appears when the filter removed nothing,
          // so index which points at the same activity in both lists.
          Activity2 selectedActivity = (Activity2) activities.get(which);
          activityDao.countActivityRows(selectedActivity.getId());

          Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
          int year = calendar.get(Calendar.YEAR);
          int month = calendar.get(Calendar.MONTH);
          int day = calendar.get(Calendar.DAY_OF_MONTH);

          parent.outer.adapter.currentItem = parent.outer.adapter.displayedItems.get(parent.outer.position);

          DatePickerDialog datePicker = new DatePickerDialog(CoverageListAdapter2.appContext, new ReplanDateListener(this, selectedActivity), year, month, day);

          DialogUtils.show(datePicker, CoverageListAdapter2.appContext);

          dialog.dismiss();
     }
}
