/*
 * Handles the "Detailing Visit" button of the dialog opened by VisitTypeClickListener5. It finds
 * the pending activities of the clicked row's legal entity that are linked to the row's
 * department; with none, it hands the row to the host CoverageListActivity to add a visit. With
 * one or more, it takes the first and refuses if another activity of that entity already falls on
 * today. Otherwise it moves the chosen one to today when needed and opens MedRepActivity with the
 * physicians, legal entity and activity as extras.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

class DetailingVisitListener2 implements DialogInterface.OnClickListener {

     final VisitTypeClickListener5 parent;

     DetailingVisitListener2(VisitTypeClickListener5 parent) {
          this.parent = parent;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          // Shared static flag on CoverageListAdapter2: this path clears it, while
          // ServiceVisitListener3 sets it.
          CoverageListAdapter2.hasPendingRefresh = false;

          // Set first because the filters and physician lookups below read currentItem rather than
          // the row directly.
          parent.activity.currentItem = parent.activity.displayedItems.get(parent.position);

          ActivityDatabase db = new ActivityDatabase(CoverageListAdapter2.appContext);
          DepartmentActivityDao dbs = new DepartmentActivityDao(CoverageListAdapter2.appContext);
          List<Activity2> allActivitiesofthisLegalentity = db.getPendingActivitiesForEntity(parent.activity.displayedItems.get(parent.position).getLegalEntityId());
          List<PhysicianActivity> allDepartmentActivitiiesofthisLegalentity = dbs.getDepartmentActivitiesBySpecialityId(parent.activity.displayedItems.get(parent.position).getDepartmentId());
          List<Activity2> activitiesOfDepartmentActivitiesofthisLegalentity = new ArrayList<>();
          List<PhysicianActivity> departmentActivitiiesOfActivitiesofthisLegalentity = new ArrayList<>();

          // Keeps the links whose speciality equals the row's department; this list is used only
          // to require at least one such link at the emptiness check below.
          for (PhysicianActivity departmentActivity : allDepartmentActivitiiesofthisLegalentity) {
               if (departmentActivity.getSpecialityId() == parent.activity.currentItem.getDepartmentId()) {
                    departmentActivitiiesOfActivitiesofthisLegalentity.add(departmentActivity);
               }
          }

          // Pairs each pending activity with each department link by id, so an activity is added
          // once for every link carrying its id, and only if its entity matches the current row.
          for (Activity2 activity : allActivitiesofthisLegalentity) {
               for (PhysicianActivity departmentActivity : allDepartmentActivitiiesofthisLegalentity) {
                    if (activity.getLegalEntityId() == parent.activity.currentItem.getLegalEntityId()) {

                         if (activity.getId() == departmentActivity.getActivityId()) {
                              {

                                   activitiesOfDepartmentActivitiesofthisLegalentity.add(activity);

                              }
                         }

                    }
               }
          }


          // Both lists must be non-empty to open a detailing visit; otherwise control falls to
          // addVisitFromRow in the else branch.
          if (!(activitiesOfDepartmentActivitiesofthisLegalentity.isEmpty() || departmentActivitiiesOfActivitiesofthisLegalentity.isEmpty())) {

               // The first match in the order the DAO returned is used; the user is not asked to
               // choose here.
               Activity2 selectedActivity = activitiesOfDepartmentActivitiesofthisLegalentity.get(0);

               dbs.countActivityRows(selectedActivity.getId());

               parent.activity.currentItem = parent.activity.displayedItems.get(parent.position);
               // Today in the country time zone as a zero-padded day-month-year string, the same
               // form the activity dates are compared in.
               String current = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime());

               ArrayList<Integer> activityIds = new ArrayList<>();
               activityIds.add(selectedActivity.getId());
               List<Activity2> similarTimeActivitiesOfVisits = new ArrayList<>();
               List<PhysicianActivity> activitiesOfVisits = dbs.getDepartmentActivitiesBySpecialityId(parent.activity.currentItem.getDepartmentId());

               // Collects the activities linked to this department whose date is today; the null
               // check comes first so getDate is never called when no activity is found for a
               // link.
               for (int k = 0; k < activitiesOfVisits.size(); k++) {

                    if (db.getVoidActivityById(activitiesOfVisits.get(k).getActivityId()) != null && db.getVoidActivityById(activitiesOfVisits.get(k).getActivityId()).getDate().equals(current)) {
                         similarTimeActivitiesOfVisits.add(db.getVoidActivityById(activitiesOfVisits.get(k).getActivityId()));
                    }

               }


               // Another activity of the same entity today blocks the visit when the department
               // has any link to a different activity with the row's speciality; the toast ends
               // the click with nothing written and no screen opened.
               for (Activity2 activity : similarTimeActivitiesOfVisits) {

                    if (activity.getId() != selectedActivity.getId() && activity.getLegalEntityId() == parent.activity.currentItem.getLegalEntityId()) {

                         for (PhysicianActivity departmentActivity : activitiesOfVisits) {
                              if (activity.getId() != departmentActivity.getActivityId()) {

                                   if (departmentActivity.getSpecialityId() == parent.activity.currentItem.getDepartmentId()) {

                                        Toast.makeText(CoverageListAdapter2.appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                                        return;
                                   }


                              }


                         }

                    }

               }

               // Move the activity to today and reset its times
               if (!selectedActivity.getDate().equals(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()))) {
                    selectedActivity.setTimeFrom("00:00:00");
                    selectedActivity.setTimeTo("00:00:00");
                    selectedActivity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()));
                    // setDate changes only the object sent in the intent; this call writes the
                    // same new date to the database row.
                    db.changeActivityDate(selectedActivity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()));
               }


               Intent intent = new Intent(CoverageListAdapter2.appContext, MedRepActivity.class);
               List<Physician> blankList = new ArrayList<>();

               DepartmentPhysicianDao dphysician = new DepartmentPhysicianDao(CoverageListAdapter2.appContext);

               // Starts from the physicians of the row's department at its legal entity, then
               // appends the activity's own physicians below.
               List<Physician> physicianList = dphysician.getDoctorsBySpecialityAndEntity(parent.activity.currentItem.getDepartmentId(), parent.activity.currentItem.getLegalEntityId());

               PhysicianRepository vphysician = new PhysicianRepository(CoverageListAdapter2.appContext);
               List<Physician> vphysicianList = vphysician.getPhysiciansByActivity(selectedActivity.getId());
               // Add the activity's physicians that are not listed yet
               for (Physician p : vphysicianList)
               {
                    Boolean match = false;
                    // Physicians are matched by ID, so one already in the department list is not
                    // added twice; e.g. department [1, 2] and activity [2, 5] give [1, 2, 5].
                    for (Physician pp : physicianList) if (p.getID() == pp.getID()) match = true;
                    if(!match) physicianList.add(p);
               }

               // The combined list travels as one PhysicianList extra under the key "Physician".
               PhysicianList PInfo = new PhysicianList();
               PInfo.setPhysicians(physicianList);
               intent.putExtra("Physician", PInfo);
               intent.putExtra("LegalEntity", new LegalEntityDao(CoverageListAdapter2.appContext).getById(parent.activity.currentItem.getLegalEntityId()));
               intent.putExtra("CallingActivityPage", "ContactsActivity");
               intent.putExtra("Activity", selectedActivity);
               CoverageListAdapter2.appContext.startActivity(intent);


          } else {
               // The cast needs the adapter's appContext to be the CoverageListActivity hosting
               // the list.
               CoverageListActivity hostActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
               hostActivity.addVisitFromRow(parent.position);
          }

     }
}
