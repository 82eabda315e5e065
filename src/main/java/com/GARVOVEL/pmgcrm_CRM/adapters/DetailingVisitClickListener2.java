/*
 * Handles the Detailing Visit choice for one coverage row. It matches the legal entity's pending
 * activities against the department activities of the row's speciality, then takes one of three
 * routes. With no match it opens the purpose dialog. When every match has a date other than
 * 01-01-1900, it shows a list to pick one to replan; otherwise it opens a date picker for the
 * first 01-01-1900 match. The follow-on listeners receive this object together with the DAOs and
 * lists built here.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class DetailingVisitClickListener2 implements DialogInterface.OnClickListener {
    final VisitTypeDialogClickListener owner;

    DetailingVisitClickListener2(VisitTypeDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The Service Visit button sets this static flag to true, so the flag records which of the
        // two visit buttons led onward.
        CoverageListAdapter.hasPendingSync = false;
        this.owner.owner.currentCoverage = this.owner.owner.coverages.get(this.owner.position);
        CoverageItem currentCoverage = this.owner.owner.currentCoverage;
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter.context);
        DepartmentActivityDao departmentActivityDao = new DepartmentActivityDao(CoverageListAdapter.context);
        List<Activity2> pendingActivitiesForCommonEntity = activityDatabase.getPendingActivitiesForEntity(this.owner.owner.coverages.get(this.owner.position).getLegalEntityId());
        List<PhysicianActivity> activityListBySpecialityId = departmentActivityDao.getDepartmentActivitiesBySpecialityId(this.owner.owner.coverages.get(this.owner.position).getSpecialityId());
        List pendingActivitiesForPhysicianSpeciality = new ArrayList();
        List pendingActivitiesForPhysicianSpecialitywithoutTime = new ArrayList();
        // Entries whose speciality id equals the coverage's are kept, and this list is only tested
        // for emptiness below.
        for (PhysicianActivity departmentActivity : activityListBySpecialityId) {
            if (departmentActivity.getSpecialityId() == this.owner.owner.currentCoverage.getSpecialityId()) {
                pendingActivitiesForPhysicianSpecialitywithoutTime.add(departmentActivity);
            }
        }
        // A pending activity is added once for each department activity carrying its id, so two
        // department rows for one activity put it in the list twice, and the choice dialog then
        // shows it twice.
        for (Activity2 pendingActivity : pendingActivitiesForCommonEntity) {
            for (PhysicianActivity departmentActivity : activityListBySpecialityId) {
                if (pendingActivity.getLegalEntityId() == this.owner.owner.currentCoverage.getLegalEntityId() && pendingActivity.getId() == departmentActivity.getActivityId()) {
                    pendingActivitiesForPhysicianSpeciality.add(pendingActivity);
                }
            }
        }
        // If either list is empty there is no replanning candidate, so the purpose dialog opens
        // instead, unless the activity is finishing.
        if (pendingActivitiesForPhysicianSpeciality.isEmpty() || pendingActivitiesForPhysicianSpecialitywithoutTime.isEmpty()) {
            CoverageListActivity activity = (CoverageListActivity) CoverageListAdapter.context;
            if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                activity.openPurposeDialog(this.owner.position, 1);
            }
        } else {
            List datedActivities = new ArrayList();
            for (Activity2 pendingActivity : (List<Activity2>) pendingActivitiesForPhysicianSpeciality) {
                if (!pendingActivity.getDate().equals("01-01-1900")) {
                    datedActivities.add(pendingActivity);
                }
            }
            // This route needs at least one match, with every match dated other than 01-01-1900.
            // Three matches that are all dated give three rows; two dated matches plus one at
            // 01-01-1900 go to the date picker below.
            if (!datedActivities.isEmpty() && pendingActivitiesForPhysicianSpeciality.size() - datedActivities.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
                builder.setTitle("Important, Select which Activity you want to Replan");
                builder.setCancelable(true);
                CharSequence[] choices = new CharSequence[datedActivities.size()];
                for (int index = 0; index < datedActivities.size(); index++) {
                    choices[index] = ((Activity2) datedActivities.get(index)).getDate() + "  " + this.owner.owner.currentCoverage.getPhysicianFirstName() + "  " + this.owner.owner.currentCoverage.getAffiliationSpecialityDescription();
                }
                // Every match is dated here, so datedActivities holds the same entries in the same
                // order as the full list. The chosen row index therefore also indexes
                // pendingActivitiesForPhysicianSpeciality, which is the list handed to the
                // listener.
                builder.setSingleChoiceItems(choices, 0, new PlanDateChoiceListener(this, pendingActivitiesForPhysicianSpeciality, departmentActivityDao, activityDatabase));
                if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                    com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
                }
            } else {
                // Only the 01-01-1900 matches are collected, each checked again against a fresh
                // department query for the current coverage's speciality.
                List dateActivitiesList = new ArrayList();
                for (Activity2 pendingActivity : (List<Activity2>) pendingActivitiesForPhysicianSpeciality) {
                    if (pendingActivity.getDate().equals("01-01-1900")) {
                        List<PhysicianActivity> activityListBySpecialityId2 = new DepartmentActivityDao(CoverageListAdapter.context).getDepartmentActivitiesBySpecialityId(this.owner.owner.currentCoverage.getSpecialityId());
                        for (int specialityIndex = 0; specialityIndex < activityListBySpecialityId2.size(); specialityIndex++) {
                            if (activityListBySpecialityId2.get(specialityIndex).getActivityId() == pendingActivity.getId()) {
                                dateActivitiesList.add(pendingActivity);
                            }
                        }
                    }
                }
                // When nothing is collected, the flow falls back to the purpose dialog, as in the
                // no-match case.
                if (dateActivitiesList.size() == 0) {
                    CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter.context;
                    if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                        coverageListActivity.openPurposeDialog(this.owner.position, 1);
                    }
                    return;
                }
                // Only the first collected entry is replanned; ReplanDateSetListener2 gets it
                // together with both DAOs.
                Activity2 selectedActivity = (Activity2) dateActivitiesList.get(0);
                List<PhysicianActivity> activityListByActivityId = departmentActivityDao.getDepartmentActivitiesByActivityId(selectedActivity.getId());
                Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                // MONTH is zero-based, which is what DatePickerDialog expects, so the picker opens on
                // today in the country time zone.
                int year = today.get(Calendar.YEAR);
                int month = today.get(Calendar.MONTH);
                int day = today.get(Calendar.DAY_OF_MONTH);
                // currentCoverage is reset from the row position before the picker opens, so the
                // date listener reads this row's coverage.
                this.owner.owner.currentCoverage = this.owner.owner.coverages.get(this.owner.position);
                com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(new DatePickerDialog(this.owner.owner.getContext(), new ReplanDateSetListener2(this, selectedActivity, departmentActivityDao, activityDatabase), year, month, day), CoverageListAdapter.context);
            }
        }
    }

}
