/*
 * Handles the "Detailing Visit" choice of the visit-type dialog for one coverage row. It clears
 * hasPendingRefresh, makes the row page.currentItem, and looks for an unsaved pending activity of
 * the row's legal entity that is linked to the row's physician. If one exists and no same-day
 * clash is found, the activity is moved to today with zeroed times and MedRepActivity is started
 * with the physician, legal entity and activity as extras. Otherwise the row goes to
 * CoverageListActivity.addFollowUpActivity, which needs appContext to be that activity.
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
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.appContext;
import static com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2.hasPendingRefresh;

class DetailingVisitClickListener4 implements DialogInterface.OnClickListener {

    /**
     * Supplies page and position of the row whose button opened the dialog.
     */
    final VisitTypeClickListener4 parent;

    DetailingVisitClickListener4(VisitTypeClickListener4 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Cleared here; the service-visit choice sets it to true instead.
        hasPendingRefresh = false;

        parent.page.currentItem = parent.page.displayedItems.get(parent.position);

        ActivityDatabase activityDao = new ActivityDatabase(appContext);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(appContext);

        List<Activity2> pendingActivities = activityDao.getUnsavedPendingActivitiesForEntity(parent.page.displayedItems.get(parent.position).getLegalEntityId());
        List<ActivityLink> physicianLinks = physicianActivityDao.getByPhysicianId(parent.page.displayedItems.get(parent.position).getPhysicianId());

        List<Activity2> linkedActivities = new ArrayList<>();
        List<ActivityLink> ownLinks = new ArrayList<>();

        // Keeps only the links whose physician id equals the current row's physician.
        for (ActivityLink link :
                physicianLinks)

            if (link.getPhysicianId() == parent.page.currentItem.getPhysicianId())
                ownLinks.add(link);

        // Pending activities of the current legal entity whose id appears among the physician's
        // links. An activity is added once for each link that matches it.
        for (Activity2 pendingActivity :
                pendingActivities)

            for (ActivityLink link:
                    physicianLinks)

                if (pendingActivity.getLegalEntityId() == parent.page.currentItem.getLegalEntityId())
                    if (pendingActivity.getId() == link.getActivityId())
                        linkedActivities.add(pendingActivity);


        // A pending detailing activity exists: move it to today and open it
        if (!linkedActivities.isEmpty() && !ownLinks.isEmpty()) {

            // With several candidates, the first one found is opened.
            Activity2 targetActivity = linkedActivities.get(0);
            physicianActivityDao.getByActivityId(targetActivity.getId());
            parent.page.currentItem = parent.page.displayedItems.get(parent.position);
            CoverageItem currentItem = parent.page.currentItem;

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // Today's date as a dd-MM-yyyy string in the country time zone, the form compared
            // against stored activity dates.
            String today = dateFormat.format(cal.getTime());

            List<Integer> activityIds = new ArrayList<>();
            activityIds.add(targetActivity.getId());
            List<Activity2> activitiesToCompare = new ArrayList<>();
            List<ActivityLink> phyActivities = physicianActivityDao.getByPhysicianId(parent.page.currentItem.getPhysicianId());
            List<ActivityItem> groupActivities = new GroupVisitPhysicianDao(appContext.getApplicationContext()).getByPhysicianId(parent.page.currentItem.getPhysicianId());

            // Gathers activities already dated today, from both direct and group-visit links.
            for (int i = 0; i < phyActivities.size(); i++)
                if (activityDao.getVoidActivityById(phyActivities.get(i).getActivityId()) != null)
                    if (activityDao.getVoidActivityById(phyActivities.get(i).getActivityId()).getDate().equals(today))
                        activitiesToCompare.add(activityDao.getVoidActivityById(phyActivities.get(i).getActivityId()));

            for (int i = 0; i < groupActivities.size(); i++)
                if (activityDao.getVoidActivityById(groupActivities.get(i).getActivityId()) != null)
                    if (activityDao.getVoidActivityById(groupActivities.get(i).getActivityId()).getDate().equals(today))
                        activitiesToCompare.add(activityDao.getVoidActivityById(groupActivities.get(i).getActivityId()));

            for (Activity2 compareActivity :
                    activitiesToCompare) {

                if (compareActivity.getLegalEntityId() == parent.page.currentItem.getLegalEntityId()) {

                    for (ActivityLink phyActivity :
                            phyActivities) {

                        // A clash is another activity dated today at the same legal entity that
                        // the current physician is linked to; the target activity itself is
                        // excluded.
                        if (compareActivity.getId() == phyActivity.getActivityId()
                                && compareActivity.getId() != targetActivity.getId()
                                &&
                                phyActivity.getPhysicianId() == parent.page.currentItem.getPhysicianId()) {

                            // A current item with status id 9 skips the clash and moves on instead
                            // of refusing.
                            if (parent.page.currentItem.getStatusId() == 9) {

                                continue;
                            }
                            Toast.makeText(appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    for (ActivityItem groupActivity :
                            groupActivities) {

                        // Same clash rule applied to the group-visit links.
                        if (compareActivity.getId() == groupActivity.getActivityId()
                                && compareActivity.getId() != targetActivity.getId()
                                &&
                                groupActivity.getPhysicianId() == parent.page.currentItem.getPhysicianId()) {

                            if (parent.page.currentItem.getStatusId() == 9) {

                                continue;
                            }
                            Toast.makeText(appContext, "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            // Only rewritten when the stored date is not already today. Times are reset to
            // "00:00:00", and both the object and the database row get today's date, so the
            // activity passed in the intent matches the stored row.
            if (targetActivity.getDate().equals(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime())) == false) {

                targetActivity.setTimeFrom("00:00:00");
                targetActivity.setTimeTo("00:00:00");
                targetActivity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
                activityDao.rescheduleActivity(targetActivity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
            }

            // The physician extra is a PhysicianList holding the single physician of the current
            // row.
            Intent intent = new Intent(appContext, MedRepActivity.class);

            List<Physician> tempList = new ArrayList<>();

            tempList.add(new PhysicianRepository(appContext).getPhysicianFrequencyById(parent.page.currentItem.getPhysicianId()));

            PhysicianList physicianList = new PhysicianList();
            physicianList.setPhysicians(tempList);
            intent.putExtra("Physician", physicianList);
            intent.putExtra("LegalEntity", new LegalEntityDao(appContext).getById(parent.page.currentItem.getLegalEntityId()));
            intent.putExtra("CallingActivityPage", "ContactsActivity");
            intent.putExtra("Activity", targetActivity);

            // Started from appContext, so the detail screen opens on top of the coverage list.
            appContext.startActivity(intent);
        } else
            ((CoverageListActivity) appContext).addFollowUpActivity(parent.position);
    }
}
