/*
 * Handles the replan choice from the dialog of VisitTypeListener for the clicked row. It gathers
 * the row entity's pending activities linked to the row's department, then branches three ways.
 * When every linked activity has a real date, it offers them in a list whose pick goes to
 * ActivityChoiceListener. When some still carry the placeholder date, it opens a date picker for
 * the first of those, answered by PlanDateListener. With no linked activities, or no linked
 * placeholder ones, it asks the host activity to open its purpose dialog.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanClickListener implements DialogInterface.OnClickListener {

     final VisitTypeListener outer;

     ReplanClickListener(VisitTypeListener outer) {
          this.outer = outer;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          // Cleared here as in the detailing flow; ServiceVisitListener3 is the path that sets it.
          CoverageListAdapter2.hasPendingRefresh = false;

          // The filters, dialog labels and both date listeners later read currentItem, so it must
          // point at this row first.
          outer.adapter.currentItem = outer.adapter.displayedItems.get(outer.position);

          ActivityDatabase db = new ActivityDatabase(CoverageListAdapter2.appContext);
          DepartmentActivityDao dbs = new DepartmentActivityDao(CoverageListAdapter2.appContext);
          List<Activity2> allActivitiesofthisLegalentity = db.getPendingActivitiesForEntity(outer.adapter.displayedItems.get(outer.position).getLegalEntityId());
          List<PhysicianActivity> allDepartmentActivitiiesofthisLegalentity = dbs.getDepartmentActivitiesBySpecialityId(outer.adapter.displayedItems.get(outer.position).getDepartmentId());
          List<Activity2> activitiesOfDepartmentActivitiesofthisLegalentity = new ArrayList<>();
          List<PhysicianActivity> departmentActivitiiesOfActivitiesofthisLegalentity = new ArrayList<>();

          // These links only serve the emptiness test below; the pairing loop uses the unfiltered
          // list.
          for (PhysicianActivity departmentActivity : allDepartmentActivitiiesofthisLegalentity) {
               if (departmentActivity.getSpecialityId() == outer.adapter.currentItem.getDepartmentId()) {
                    departmentActivitiiesOfActivitiesofthisLegalentity.add(departmentActivity);
               }
          }

          // An activity is added once for each link carrying its id, so the same activity can
          // appear more than once.
          for (Activity2 activity : allActivitiesofthisLegalentity) {
               for (PhysicianActivity departmentActivity : allDepartmentActivitiiesofthisLegalentity) {
                    if (activity.getLegalEntityId() == outer.adapter.currentItem.getLegalEntityId()) {

                         if (activity.getId() == departmentActivity.getActivityId()) {
                              {
                                   activitiesOfDepartmentActivitiesofthisLegalentity.add(activity);
                              }
                         }

                    }
               }
          }


          if (!(activitiesOfDepartmentActivitiesofthisLegalentity.isEmpty() || departmentActivitiiesOfActivitiesofthisLegalentity.isEmpty())) {
               List<Activity2> activities = new ArrayList<>();
               // Keeps the activities whose date is not the placeholder, in their original order.
               for (Activity2 activity : activitiesOfDepartmentActivitiesofthisLegalentity) {
                    if (!activity.getDate().equals("01-01-1900")) {
                         activities.add(activity);
                    }

               }

               // Let the user pick one only when every linked activity already has a date
               if (!activities.isEmpty() && activitiesOfDepartmentActivitiesofthisLegalentity.size() - activities.size() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter2.appContext);
                    builder.setTitle("Important, Select which Activity you want to Replan");
                    builder.setCancelable(true);
                    final CharSequence[] items = new CharSequence[activities.size()];
                    for (int i = 0; i < activities.size(); i++) {
                         // Every label repeats the row's physician first name and speciality
                         // description, so items differ only by their date.
                         items[i] = activities.get(i).getDate() + "  " + outer.adapter.currentItem.getPhysicianFirstName() + "  " + outer.adapter.currentItem.getAffiliationSpecialityDescription();
                    }

                    final int checkedItem = 0;
                    // The unfiltered list is passed, which matches the labels only because this
                    // branch is reached when no activity was filtered out. Item 0 is pre-checked,
                    // but nothing happens until an item is clicked.
                    builder.setSingleChoiceItems(items, checkedItem,  new ActivityChoiceListener(this, activitiesOfDepartmentActivitiesofthisLegalentity, dbs, db));

                    // The dialog is shown only while the host activity is not finishing.
                    if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                         DialogUtils.show(builder.create(), CoverageListAdapter2.appContext);
                    }

               } else {
                    // "01-01-1900" marks an activity that has no date yet
                    List<Activity2> unPlannedActivities = new ArrayList<>();
                    // An undated activity is kept when a department link carries its id; the links
                    // are fetched again for each such activity.
                    for (Activity2 activity : activitiesOfDepartmentActivitiesofthisLegalentity) {
                         if (activity.getDate().equals("01-01-1900")) {
                              DepartmentActivityDao daoOnActivity = new DepartmentActivityDao(CoverageListAdapter2.appContext);
                              List<PhysicianActivity> A = daoOnActivity.getDepartmentActivitiesBySpecialityId(outer.adapter.currentItem.getDepartmentId());

                              for (int k = 0; k < A.size(); k++) {
                                   if (A.get(k).getActivityId() == activity.getId())

                                   {

                                        unPlannedActivities.add(activity);

                                   }

                              }
                         }

                    }

                    // With no undated linked activity there is nothing to plan, so the purpose
                    // dialog opens for this row with 1 as its second argument.
                    if (unPlannedActivities.size() == 0) {

                         CoverageListActivity hostActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
                         if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                              hostActivity.openPurposeDialog(outer.position, 1);
                         }
                    } else {
                         // Only the first undated activity is planned; the others are not offered.
                         Activity2 selectedActivity = unPlannedActivities.get(0);

                         dbs.countActivityRows(selectedActivity.getId());

                         // The picker starts on today in the country time zone; Calendar.MONTH is
                         // zero-based, as DatePickerDialog expects.
                         Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
                         int year = calendar.get(Calendar.YEAR);
                         int month = calendar.get(Calendar.MONTH);
                         int day = calendar.get(Calendar.DAY_OF_MONTH);

                         outer.adapter.currentItem = outer.adapter.displayedItems.get(outer.position);

                         DatePickerDialog datePicker = new DatePickerDialog(CoverageListAdapter2.appContext, new PlanDateListener(this, selectedActivity, dbs, db), year, month, day);

                         DialogUtils.show(datePicker, CoverageListAdapter2.appContext);
                    }
               }
          } else {

               // No pending activity is linked to the department, so the row goes straight to the
               // purpose dialog.
               CoverageListActivity hostActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
               if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                    hostActivity.openPurposeDialog(outer.position, 1);
               }
          }


     }

}
