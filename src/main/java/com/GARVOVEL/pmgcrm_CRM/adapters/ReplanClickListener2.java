/*
 * Handles the replan choice for one coverage row and decides which activity of the row's physician
 * gets a new date. It gathers the physician's links from the per-physician and multi-physician
 * stores, keeps activities from getAllVoidActivities in the current cycle that those links reach,
 * and then branches. With none, it opens the purpose dialog; when all have a real date, it shows a
 * single-choice list for ReplanChoiceListener3. Otherwise it opens a date picker for the first
 * 01-01-1900 activity with a direct link, handled by ReplanDateSetListener4.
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
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRef;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class ReplanClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Holds the coverage activity and row position; every lookup here goes through
     * state.activity.displayedItems at state.position.
     */
    final VisitTypeButtonListener state;

    ReplanClickListener2(final VisitTypeButtonListener state) {
        this.state = state;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Clears the pending-refresh flag that ReplanCancelListener sets to true.
        CoverageListAdapter2.hasPendingRefresh = false;
        // currentItem is set before any listener below runs, since they read its physician id,
        // cycle and status code.
        this.state.activity.currentItem = this.state.activity.displayedItems.get(this.state.position);
        final CoverageItem currentItem = this.state.activity.currentItem;
        final ActivityDatabase activitydb = new ActivityDatabase(CoverageListAdapter2.appContext);
        final PhysicianActivityDao phydb = new PhysicianActivityDao(CoverageListAdapter2.appContext);
        final List<Activity2> allActivities = activitydb.getAllVoidActivities();
        final List<ActivityLink> phyAct = phydb.getByPhysicianId(this.state.activity.displayedItems.get(this.state.position).getPhysicianId());
        final List<Activity2> phyActivities = new ArrayList<Activity2>();
        final List<ActivityLink> act = new ArrayList<ActivityLink>();
        final MultiplePhysicianActivityStore multiphydb = new MultiplePhysicianActivityStore(CoverageListAdapter2.appContext);
        final List<ActivityRef> multiplePhyActList = multiphydb.getByPhysicianId(this.state.activity.displayedItems.get(this.state.position).getPhysicianId());
        // Appends multi-physician links whose activity id phyAct lacks, keeping one link per such
        // activity.
        for (final ActivityRef link : multiplePhyActList) {
            boolean isInList = false;
            for (final ActivityLink physicianActivities : phyAct) {
                if (physicianActivities.getActivityId() == link.getActivityId()) {
                    isInList = true;
                }
            }
            if (!isInList) {
                final ActivityLink newlink = new ActivityLink();
                newlink.setActivityId(link.getActivityId());
                newlink.setPhysicianId(link.getPhysicianId());
                phyAct.add(newlink);
            }
        }
        // act holds only links for the current physician; if it ends up empty, the purpose dialog
        // opens even when activities were found.
        for (final ActivityLink link2 : phyAct) {
            if (link2.getPhysicianId() == this.state.activity.currentItem.getPhysicianId()) {
                act.add(link2);
            }
        }
        // Each activity is compared with every link, so one in the current cycle is added once per
        // link that matches its id.
        for (final Activity2 visit : allActivities) {
            for (final ActivityLink link : phyAct) {
                if (visit.getCycle() == this.state.activity.currentItem.getCycle() && visit.getId() == link.getActivityId()) {
                    phyActivities.add(visit);
                }
            }
        }
        // With nothing to replan, the purpose dialog opens for this row with argument 1, the same
        // call ReplanCancelListener makes.
        if (phyActivities.isEmpty() || act.isEmpty()) {
            final CoverageListActivity coverageListActivity = (CoverageListActivity) CoverageListAdapter2.appContext;
            // isFinishing keeps a dialog from being shown on an activity that is closing;
            // appContext must be a CoverageListActivity or the cast throws.
            if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                coverageListActivity.openPurposeDialog(this.state.position, 1);
            }
            return;
        }
        final List<Activity2> phyReplanActivities = new ArrayList<Activity2>();
        for (final Activity2 visit : phyActivities) {
            // Activities dated 01-01-1900 are left out of the choice list and handled by the other
            // branch.
            if (!visit.getDate().equals("01-01-1900")) {
                phyReplanActivities.add(visit);
            }
        }
        // The difference is zero only when no activity carries 01-01-1900; for example 3 found and
        // 2 dated gives 1 and goes to the picker branch. When it is zero both lists hold the same
        // activities in the same order, so passing phyActivities to ReplanChoiceListener3 keeps
        // label index and activity aligned.
        if (!phyReplanActivities.isEmpty() && phyActivities.size() - phyReplanActivities.size() == 0) {
            final AlertDialog.Builder adb = new AlertDialog.Builder(CoverageListAdapter2.appContext);
            adb.setTitle("Important, Select which Activity you want to Replan");
            adb.setCancelable(true);
            final CharSequence[] stringlist = new CharSequence[phyReplanActivities.size()];
            for (int i = 0; i < phyReplanActivities.size(); ++i) {
                // Each label shows the activity date, the physician first name and the specialty
                // description, separated by two spaces.
                stringlist[i] = phyReplanActivities.get(i).getDate() + "  " + this.state.activity.currentItem.getPhysicianFirstName() + "  " + this.state.activity.currentItem.getAffiliationSpecialityDescription();
            }
            // Item 0 starts checked; a tap calls ReplanChoiceListener3.onClick with that item's
            // index.
            adb.setSingleChoiceItems(stringlist, 0, new ReplanChoiceListener3(this, phyActivities, phydb, activitydb));
            if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                DialogUtils.showDialog(adb.create(), CoverageListAdapter2.appContext);
            }
        } else {
            final List<Activity2> emptyActivities = new ArrayList<Activity2>();
            // Keeps 01-01-1900 activities that also have a link in the per-physician store, read
            // again here, so ones reached only through multi-physician links are dropped.
            for (final Activity2 candidate : phyActivities) {
                if (candidate.getDate().equals("01-01-1900")) {
                    final PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(CoverageListAdapter2.appContext);
                    final List<ActivityLink> physicianActivity = physicianActivityDao.getByPhysicianId(this.state.activity.currentItem.getPhysicianId());
                    for (int j = 0; j < physicianActivity.size(); ++j) {
                        if (physicianActivity.get(j).getActivityId() == candidate.getId()) {
                            emptyActivities.add(candidate);
                        }
                    }
                }
            }
            // With no such activity, the flow falls back to the purpose dialog as well.
            if (emptyActivities.size() == 0) {
                final CoverageListActivity coverageListActivity2 = (CoverageListActivity) CoverageListAdapter2.appContext;
                if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                    coverageListActivity2.openPurposeDialog(this.state.position, 1);
                }
                return;
            }
            // Only the first match is replanned, even when several qualify.
            final Activity2 emptyActivity = emptyActivities.get(0);
            phydb.getByActivityId(emptyActivity.getId());
            final Calendar mcurrentDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));

            // MONTH is zero-based, as the picker expects. The picker opens on today in the country
            // time zone.
            final int year = mcurrentDate.get(Calendar.YEAR);
            final int month = mcurrentDate.get(Calendar.MONTH);
            final int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            // ReplanDateSetListener4 gets the same stores this method used, plus this listener for
            // access to the current item.
            final DatePickerDialog datePicker = new DatePickerDialog(CoverageListAdapter2.appContext, new ReplanDateSetListener4(this, emptyActivity, phydb, activitydb), year, month, day);
            if (!((CoverageListActivity) CoverageListAdapter2.appContext).isFinishing()) {
                DialogUtils.showDialog(datePicker, (CoverageListActivity) CoverageListAdapter2.appContext);
            }
        }
    }
}
