/*
 * Handles the Detailing Visit button for one coverage row by finding the entity's pending
 * activities that are linked to the row's physician, then taking one of three paths. With no
 * linked pending activity, it opens the purpose dialog. When every linked activity already has a
 * date, it offers them for replanning through ReplanChoiceListener. Otherwise it opens a date
 * picker for the first undated one through PlanDateSetListener. The DAOs it creates are handed to
 * those listeners, which also reach the adapter and row position through visitTypeListener.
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
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Built by VisitTypeClickListener as its negative-button listener. visitTypeListener is the only
 * route to the adapter, the coverage list and the row position, for this class and for the
 * listeners it creates.
 */
class DetailingVisitClickListener implements DialogInterface.OnClickListener {
    final VisitTypeClickListener visitTypeListener;

    DetailingVisitClickListener(VisitTypeClickListener parentListener) {
        visitTypeListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clears the static flag that ServiceVisitClickListener and ServiceVisitImageListener set
        // to true.
        CoverageListAdapter.hasPendingSync = false;
        // currentCoverage is reset to this row because the later dialogs and both date listeners
        // read the physician and legal entity ids from it rather than from the position.
        visitTypeListener.adapter.currentCoverage = visitTypeListener.adapter.coverages.get(visitTypeListener.position);
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(CoverageListAdapter.context);
        // Pending activities are fetched by the row's legal entity id and links by its physician
        // id, and the two lists are joined below on activity id.
        List<Activity2> activities = activityDatabase.getPendingActivitiesForEntity(visitTypeListener.adapter.coverages.get(visitTypeListener.position).getLegalEntityId());
        List<ActivityLink> physicianActivitiesList = physicianActivityDao.getByPhysicianId(visitTypeListener.adapter.coverages.get(visitTypeListener.position).getPhysicianId());
        List<Activity2> matchingActivities = new ArrayList<>();
        List<ActivityLink> activitiesL2 = new ArrayList<>();
        // activitiesL2 keeps the links whose physician matches the current coverage, and is only
        // tested for emptiness below.
        for (ActivityLink link : physicianActivitiesList) {
            if (link.getPhysicianId() == visitTypeListener.adapter.currentCoverage.getPhysicianId())
                activitiesL2.add(link);
        }
        // Joins pending activities to links on activity id. An activity linked more than once is
        // added once per link, so matchingActivities can hold repeats.
        for (Activity2 activity : activities) {
            for (ActivityLink link : physicianActivitiesList) {
                if (activity.getLegalEntityId() == visitTypeListener.adapter.currentCoverage.getLegalEntityId() && activity.getId() == link.getActivityId())
                    matchingActivities.add(activity);
            }
        }

        // Without at least one matching activity and one matching link, control goes to the
        // purpose dialog at the end.
        if (!matchingActivities.isEmpty() && !activitiesL2.isEmpty())
        {
            List<Activity2> datedActivities = new ArrayList<>();
            for (Activity2 activity : matchingActivities) {
                // "01-01-1900" marks an activity that has no planned date yet
                if (!activity.getDate().equals("01-01-1900"))
                    datedActivities.add(activity);
            }

            // The replan path runs only when every matching activity is dated, so datedActivities
            // then holds the same entries in the same order as matchingActivities. Example: three
            // matches, all dated, give three rows; two dated and one undated go to the else
            // branch.
            if (!datedActivities.isEmpty() && matchingActivities.size() - datedActivities.size() == 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(CoverageListAdapter.context);
                builder.setTitle("Important, Select which Activity you want to Replan");
                builder.setCancelable(true);
                CharSequence[] items = new CharSequence[datedActivities.size()];
                for (int j = 0; j < datedActivities.size(); j++)
                {
                    // Every row shows the activity date followed by the current coverage's
                    // physician first name and specialty, so rows differ only by date.
                    items[j] = datedActivities.get(j).getDate() + "  " + visitTypeListener.adapter.currentCoverage.getPhysicianFirstName() + "  " + visitTypeListener.adapter.currentCoverage.getAffiliationSpecialityDescription();
                }

                // Row 0 is preselected, and tapping a row calls ReplanChoiceListener straight
                // away, with no confirm button.
                builder.setSingleChoiceItems(items, 0, new ReplanChoiceListener(this, matchingActivities, physicianActivityDao, activityDatabase));
                // The cast requires the adapter's static context to be a CoverageListActivity; no
                // dialog is shown once it is finishing.
                if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                    DialogUtils.showDialog(builder.create(), CoverageListAdapter.context);
                }
            } else
            {
                // In this branch at least one matching activity carries the undated marker.
                List<Activity2> undatedActivities = new ArrayList<>();
                for (Activity2 activity : matchingActivities)
                {
                    if (activity.getDate().equals("01-01-1900"))
                    {
                        // Links are queried again by the current physician for each undated
                        // activity, so an activity linked several times is added several times.
                        List<ActivityLink> links = new PhysicianActivityDao(CoverageListAdapter.context).getByPhysicianId(visitTypeListener.adapter.currentCoverage.getPhysicianId());
                        for (int k = 0; k < links.size(); k++)
                            if (links.get(k).getActivityId() == activity.getId())
                                undatedActivities.add(activity);
                    }
                }

                // When no undated activity is linked, the row falls back to the purpose dialog.
                if (undatedActivities.size() == 0)
                {
                    CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter.context;
                    if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) coverageListActivity.openPurposeDialog(visitTypeListener.position, 1);
                    return;
                }
                // Only the first undated activity is planned here, and any others are left as they
                // are.
                Activity2 activity = undatedActivities.get(0);
                physicianActivityDao.getByActivityId(activity.getId());
                // The picker opens on today in the country time zone. MONTH is zero-based, as
                // DatePickerDialog expects.
                Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // PlanDateSetListener handles the picked date and receives the same DAO instances
                // plus this listener for access to the coverage.
                DialogUtils.showDialog(new DatePickerDialog(visitTypeListener.adapter.getContext(), new PlanDateSetListener(this, activity, physicianActivityDao, activityDatabase),
                        year, month, day), CoverageListAdapter.context);
            }
        } else
        {
            CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter.context;
            if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) coverageListActivity.openPurposeDialog(visitTypeListener.position, 1);
        }
    }
}
