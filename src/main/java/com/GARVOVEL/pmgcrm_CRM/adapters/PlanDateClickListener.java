/*
 * Handles the plan-date choice for one coverage row. It gathers the pending activities of the
 * row's legal entity that the row's physician links to, then picks a route. With no match it opens
 * CoverageListActivity's purpose dialog. When every match already has a real date it lists them
 * for ReplanChoiceListener2. Otherwise it opens a date picker for the first activity carrying the
 * fixed date literal, handled by ReplanDateSetListener3, and falls back to the purpose dialog if
 * there is none. Both follow-up listeners reuse the DAO instances created here.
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
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class PlanDateClickListener implements DialogInterface.OnClickListener {
/**
 * Through owner the listener reaches the adapter (owner.owner) and the clicked row index
 * (owner.position).
 */
final VisitTypeClickListener2 owner;
PlanDateClickListener(VisitTypeClickListener2 owner) { this.owner = owner; }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Clears the same static flag as the detailing path.
        CoverageListAdapter.hasPendingSync = false;
        // Sets the adapter's shared currentCoverage, which ReplanChoiceListener2 and
        // ReplanDateSetListener3 later read through their owner chains.
        owner.owner.currentCoverage = owner.owner.coverages.get(owner.position);
        CoverageItem currentCoverage = owner.owner.currentCoverage;

        ActivityDatabase activityDao = new ActivityDatabase(CoverageListAdapter.context);
        PhysicianActivityDao itemDao = new PhysicianActivityDao(CoverageListAdapter.context);
        List<Activity2> activities = activityDao.getPendingActivitiesForEntity(owner.owner.coverages.get(owner.position).getLegalEntityId());
        List<ActivityLink> links = itemDao.getByPhysicianId(owner.owner.coverages.get(owner.position).getPhysicianId());
        List<Activity2> filteredActivities = new ArrayList<>();
        List<ActivityLink> filteredLinks = new ArrayList<>();
        for (ActivityLink link : links) {
            if (link.getPhysicianId() == currentCoverage.getPhysicianId()) {
                filteredLinks.add(link);
            }
        }
        // The matching is the same as in DetailingVisitListener: an activity is added once per
        // link that names it, so duplicates can appear.
        for (Activity2 act : activities) {
            for(ActivityLink link : links) {
                if (act.getLegalEntityId() == currentCoverage.getLegalEntityId() && act.getId() == link.getActivityId()) {
                    filteredActivities.add(act);
                }
            }
        }

        // Without both a matching activity and a link, the else branch opens the purpose dialog
        // for this row with argument 1.
        if(!filteredActivities.isEmpty() && !filteredLinks.isEmpty()) {
            // filteredActivities2 drops the activities whose date equals the fixed literal and
            // keeps those that already have a real date.
            List<Activity2> filteredActivities2 = new ArrayList<>();
            for (Activity2 act : filteredActivities) {
                    if (!act.getDate().equals("01-01-1900")) {
                        filteredActivities2.add(act);
                    }
            }
            // The size difference is zero only when nothing was dropped. For example, three
            // matches with one literal-dated give 3 - 2 = 1, so the list is skipped and the else
            // branch handles the literal-dated activity.
            if(!filteredActivities2.isEmpty() && filteredActivities.size() - filteredActivities2.size() == 0) {
                final AlertDialog.Builder replandialog = new AlertDialog.Builder(CoverageListAdapter.context);
                replandialog.setTitle("Important, Select which Activity you want to Replan");
                replandialog.setCancelable(true);
                // Each label joins the activity date, the physician's first name and the
                // specialty. Labels share indexes with filteredActivities2, which in this branch
                // holds the same elements in the same order as the filteredActivities passed to
                // the listener.
                CharSequence[] planactivities = new CharSequence[filteredActivities2.size()];
                for(int i=0;i<filteredActivities2.size(); i++) {
                    planactivities[i] = filteredActivities2.get(i).getDate() + "  " + currentCoverage.getPhysicianFirstName() + "  " + currentCoverage.getAffiliationSpecialityDescription();
                }
                // Item 0 is preselected. A tap on any item calls ReplanChoiceListener2, which
                // opens the date picker for that activity.
                replandialog.setSingleChoiceItems(planactivities, 0, new ReplanChoiceListener2(this, filteredActivities, itemDao, activityDao));

                // Dialogs open only while the hosting CoverageListActivity is not finishing.
                if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing())
                {
                    DialogUtils.showDialog(replandialog.create(),CoverageListAdapter.context);
                }
            } else {
                // Reaching here means at least one match carries the literal date.
                // filteredActivities3 keeps those the physician still links to, using a fresh
                // PhysicianActivityDao query for each activity.
                List<Activity2> filteredActivities3 = new ArrayList<>();
                for (Activity2 act : filteredActivities) {
                    if (act.getDate().equals("01-01-1900")) {
                        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(CoverageListAdapter.context);
                        List<ActivityLink> physicianlinks = physicianActivityDao.getByPhysicianId(currentCoverage.getPhysicianId());
                        for (int i = 0; i < physicianlinks.size(); i++) {
                            if (physicianlinks.get(i).getActivityId() == act.getId()) {
                                filteredActivities3.add(act);
                            }
                        }
                    }
                }
                // With no such activity, the code falls back to the purpose dialog as in the
                // no-match case.
                if (filteredActivities3.size() == 0) {
                    CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter.context;
                    if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                        coverageListActivity.openPurposeDialog(owner.position, 1);
                    }
                } else {
                    // Only the first literal-dated activity is replanned, and the picker opens on
                    // today's date in the country time zone.
                    Activity2 activity = filteredActivities3.get(0);
                    itemDao.getByActivityId(activity.getId());
                    Calendar now = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH);
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dpd = new DatePickerDialog(owner.owner.getContext(), new ReplanDateSetListener3(this, activity, itemDao, activityDao), year, month, day);
                    if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                        DialogUtils.showDialog(dpd,CoverageListAdapter.context);
                    }
                }
            }
        }
        else {
            CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter.context;
            if (!((CoverageListActivity) CoverageListAdapter.context).isFinishing()) {
                coverageListActivity.openPurposeDialog(owner.position, 1);
            }
        }
    }
}
