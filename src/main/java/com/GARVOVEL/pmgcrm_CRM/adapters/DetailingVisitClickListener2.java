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

/**
 * The detailing-visit choice reuses a pending activity of the row's speciality at this legal
 * entity when one exists. Otherwise it opens the purpose dialog.
 */
class DetailingVisitClickListener2 implements DialogInterface.OnClickListener {
    final VisitTypeDialogClickListener owner;

    DetailingVisitClickListener2(VisitTypeDialogClickListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CoverageListAdapter.hasPendingSync = false;
        this.owner.owner.currentCoverage = this.owner.owner.coverages.get(this.owner.position);
        CoverageItem currentCoverage = this.owner.owner.currentCoverage;
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter.context);
        DepartmentActivityDao departmentActivityDao = new DepartmentActivityDao(CoverageListAdapter.context);
        List<Activity2> pendingActivitiesForCommonEntity = activityDatabase.getPendingActivitiesForEntity(this.owner.owner.coverages.get(this.owner.position).getLegalEntityId());
        // Department activities are fetched by speciality. Only pending activities whose id
        // appears among them are kept.
        List<PhysicianActivity> activityListBySpecialityId = departmentActivityDao.getDepartmentActivitiesBySpecialityId(this.owner.owner.coverages.get(this.owner.position).getSpecialityId());
        List pendingActivitiesForPhysicianSpeciality = new ArrayList();
        List pendingActivitiesForPhysicianSpecialitywithoutTime = new ArrayList();
        for (PhysicianActivity next2 : activityListBySpecialityId) {
            if (next2.getSpecialityId() == this.owner.owner.currentCoverage.getSpecialityId()) {
                pendingActivitiesForPhysicianSpecialitywithoutTime.add(next2);
            }
        }
        for (Activity2 next1 : pendingActivitiesForCommonEntity) {
            for (PhysicianActivity next2 : activityListBySpecialityId) {
                if (next1.getLegalEntityId() == this.owner.owner.currentCoverage.getLegalEntityId() && next1.getId() == next2.getActivityId()) {
                    pendingActivitiesForPhysicianSpeciality.add(next1);
                }
            }
        }
        // With no matching pending activity, the purpose dialog with type 1 opens instead of a
        // replan.
        if (pendingActivitiesForPhysicianSpeciality.isEmpty() || pendingActivitiesForPhysicianSpecialitywithoutTime.isEmpty()) {
            CoverageListActivity activity = (CoverageListActivity) CoverageListAdapter.context;
            if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                activity.openPurposeDialog(this.owner.position, 1);
            }
        } else {
            List arrayList = new ArrayList();
            for (Activity2 next1 : (List<Activity2>) pendingActivitiesForPhysicianSpeciality) {
                // Activities dated "01-01-1900" are kept apart from the rest.
                if (!next1.getDate().equals("01-01-1900")) {
                    arrayList.add(next1);
                }
            }
            // The replan list is shown only when no pending activity has the "01-01-1900" date.
            // Nothing is filtered out in that case, so a chosen index points at the same activity
            // in pendingActivitiesForPhysicianSpeciality.
            if (!arrayList.isEmpty() && pendingActivitiesForPhysicianSpeciality.size() - arrayList.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
                builder.setTitle("Important, Select which Activity you want to Replan");
                builder.setCancelable(true);
                CharSequence[] charSequenceArr = new CharSequence[arrayList.size()];
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    // Each choice reads as date, physician name and speciality name.
                    charSequenceArr[i2] = ((Activity2) arrayList.get(i2)).getDate() + "  " + this.owner.owner.currentCoverage.getPhysicianName() + "  " + this.owner.owner.currentCoverage.getSpecialityName();
                }
                // The first item is preselected.
                builder.setSingleChoiceItems(charSequenceArr, 0, new PlanDateChoiceListener(this, pendingActivitiesForPhysicianSpeciality, departmentActivityDao, activityDatabase));
                if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                    com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
                }
            } else {
                List dateActivitiesList = new ArrayList();
                // Only the "01-01-1900" activities whose id is linked to the row's speciality are
                // collected.
                for (Activity2 next1 : (List<Activity2>) pendingActivitiesForPhysicianSpeciality) {
                    if (next1.getDate().equals("01-01-1900")) {
                        List<PhysicianActivity> activityListBySpecialityId2 = new DepartmentActivityDao(CoverageListAdapter.context).getDepartmentActivitiesBySpecialityId(this.owner.owner.currentCoverage.getSpecialityId());
                        for (int i3 = 0; i3 < activityListBySpecialityId2.size(); i3++) {
                            if (activityListBySpecialityId2.get(i3).getActivityId() == next1.getId()) {
                                dateActivitiesList.add(next1);
                            }
                        }
                    }
                }
                // If none qualify, the purpose dialog opens as in the no-match case.
                if (dateActivitiesList.size() == 0) {
                    CoverageListActivity activity3 = (CoverageListActivity) CoverageListAdapter.context;
                    if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                        activity3.openPurposeDialog(this.owner.position, 1);
                    }
                    return;
                }
                // The first qualifying activity is the one that gets replanned.
                Activity2 selectedActivity = (Activity2) dateActivitiesList.get(0);
                List<PhysicianActivity> activityListByActivityId = departmentActivityDao.getDepartmentActivitiesByActivityId(selectedActivity.getId());
                Calendar instance = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, which is what DatePickerDialog expects, so the picker opens on today
                // in the country time zone.
                int i4 = instance.get(1);
                int i5 = instance.get(2);
                int i6 = instance.get(5);
                this.owner.owner.currentCoverage = this.owner.owner.coverages.get(this.owner.position);
                CoverageItem currentCoverage2 = this.owner.owner.currentCoverage;
                // The picked date is handled by ReplanDateSetListener2 for the selected activity.
                com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils.showDialog(new DatePickerDialog(this.owner.owner.getContext(), new ReplanDateSetListener2(this, selectedActivity, departmentActivityDao, activityDatabase), i4, i5, i6), CoverageListAdapter.context);
            }
        }
    }

}
