/*
 * Runs when "Detailing Visit" is chosen after a date tap. It gathers the row physician's activity
 * links, merging in shared multi-physician references that are not yet linked, and finds the
 * unsaved pending activities of the row's legal entity that those links point to. If there are
 * none, or the physician has no link, the row falls back to the activity's addActivity. Otherwise
 * the first match is taken. Opening stops if another activity dated today clashes. A match dated
 * another day is moved to today, and MedRepActivity opens with the physician, the legal entity and
 * that match.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.CoverageListActivity;
import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRef;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

class DetailingVisitChoiceListener implements DialogInterface.OnClickListener {
    final ActivityDateClickListener owner;

    DetailingVisitChoiceListener(ActivityDateClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Cleared here, while the service-visit choice sets it to true, so the flag records which
        // of the two choices ran last.
        CoverageListAdapter2.hasPendingRefresh = false;
        // The tapped row becomes the adapter's current item, and every later physician and
        // legal-entity comparison reads its ids from this item.
        this.owner.adapter.currentItem = this.owner.adapter.displayedItems.get(this.owner.position);
        CoverageItem coverage = this.owner.adapter.currentItem;
        ActivityDatabase adb = new ActivityDatabase(CoverageListAdapter2.appContext);
        PhysicianActivityDao padb = new PhysicianActivityDao(CoverageListAdapter2.appContext);
        List<Activity2> totalPending = adb.getUnsavedPendingActivitiesForEntity(this.owner.adapter.displayedItems.get(this.owner.position).getLegalEntityId());
        List<ActivityLink> relatedActivities = padb.getByPhysicianId(this.owner.adapter.displayedItems.get(this.owner.position).getPhysicianId());
        List<Activity2> similarOtherActivites = new ArrayList<>();
        List<ActivityLink> correspondingActivityLink = new ArrayList<>();
        MultiplePhysicianActivityStore mpa = new MultiplePhysicianActivityStore(CoverageListAdapter2.appContext);
        List<ActivityRef> refActs = mpa.getByPhysicianId(this.owner.adapter.displayedItems.get(this.owner.position).getPhysicianId());

        // Add activities shared with several physicians that are not yet linked
        for (ActivityRef ref : refActs) {
            // The inner loop keeps scanning after a match, so found only tells whether any link
            // has the same activity id. For example, links for ids 5 and 7 and references for 7
            // and 9 add a new link for 9 only.
            boolean found = false;
            for (ActivityLink activityLink : relatedActivities) {
                if (activityLink.getActivityId() == ref.getActivityId()) {
                    found = true;
                }
            }

            if (!found) {
                // The new link copies both ids from the reference, so relatedActivities ends up
                // holding the direct links plus the unmatched references.
                ActivityLink newLink = new ActivityLink();
                newLink.setActivityId(ref.getActivityId());
                newLink.setPhysicianId(ref.getPhysicianId());
                relatedActivities.add(newLink);
            }
        }

        // Only links whose physician id equals the current item's are kept, and an empty result is
        // one of the two triggers for the fallback below.
        for (ActivityLink act : relatedActivities) {
            if (act.getPhysicianId() == this.owner.adapter.currentItem.getPhysicianId()) {
                correspondingActivityLink.add(act);
            }
        }

        // An activity is added once for each link that names it. Because only the first element is
        // read later, repeated entries do not change which activity is chosen.
        for (Activity2 act : totalPending) {
            for (ActivityLink innerAct : relatedActivities) {
                if (act.getLegalEntityId() == this.owner.adapter.currentItem.getLegalEntityId() && act.getId() == innerAct.getActivityId()) {
                    similarOtherActivites.add(act);
                }
            }
        }

        // When either list is empty, no pending activity of this entity is tied to the physician,
        // so the row goes to addActivity, the same call the service-visit choice makes.
        if (similarOtherActivites.isEmpty() || correspondingActivityLink.isEmpty()) {
            ((CoverageListActivity) CoverageListAdapter2.appContext).addActivity(this.owner.position);
            return;
        }

        // The first match, in the order getUnsavedPendingActivitiesForEntity returned, is the one
        // that gets opened.
        Activity2 dbtopPendingSimilarAct = similarOtherActivites.get(0);
        List<ActivityLink> dbTopPendingLinkedActs = padb.getByActivityId(dbtopPendingSimilarAct.getId());
        coverage = this.owner.adapter.currentItem = this.owner.adapter.displayedItems.get(this.owner.position);
        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        // This is today in the country time zone, formatted dd-MM-yyyy with zero padding, so day 5
        // of month 3 in year Y gives 05-03-Y. Void activities are matched to it by exact string.
        String currentDate = dateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime());
        List<Integer> activityIds = new ArrayList<>();
        activityIds.add(dbtopPendingSimilarAct.getId());
        List<Activity2> allActivitiesOfSelectedDate = new ArrayList<>();
        // The physician's links are read fresh from the store rather than reusing
        // relatedActivities, and the loop below merges multi-physician references into them in the
        // same way as above.
        List<ActivityLink> pendingVoidLinks = padb.getByPhysicianId(this.owner.adapter.currentItem.getPhysicianId());
        // Group-visit links of the physician feed the same date search as the direct links.
        List<ActivityItem> pendingVoidGroupLinks = (new GroupVisitPhysicianDao(CoverageListAdapter2.appContext.getApplicationContext())).getByPhysicianId(this.owner.adapter.currentItem.getPhysicianId());
        MultiplePhysicianActivityStore mpav = new MultiplePhysicianActivityStore(CoverageListAdapter2.appContext);
        List<ActivityRef> refv = mpav.getByPhysicianId(this.owner.adapter.currentItem.getPhysicianId());
        List<ActivityRef> temp = refv;

        for (int refIndex = 0; refIndex < temp.size(); ++refIndex) {
            boolean found = false;

            for (ActivityLink innerLink : pendingVoidLinks) {
                if (innerLink.getActivityId() == temp.get(refIndex).getActivityId()) {
                    found = true;
                }
            }

            if (!found) {
                ActivityLink newLink = new ActivityLink();
                newLink.setActivityId(temp.get(refIndex).getActivityId());
                newLink.setPhysicianId(temp.get(refIndex).getPhysicianId());
                pendingVoidLinks.add(newLink);
            }
        }

        int pendingVoid1;
        // An activity counts for today only when getVoidActivityById returns one and its date
        // string equals currentDate. Results from both direct and group links go into one list.
        for (pendingVoid1 = 0; pendingVoid1 < pendingVoidLinks.size(); ++pendingVoid1) {
            if (adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid1).getActivityId()) != null && adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid1).getActivityId()).getDate().equals(currentDate)) {
                allActivitiesOfSelectedDate.add(adb.getVoidActivityById(pendingVoidLinks.get(pendingVoid1).getActivityId()));
            }
        }

        for (pendingVoid1 = 0; pendingVoid1 < pendingVoidGroupLinks.size(); ++pendingVoid1) {
            if (adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid1).getActivityId()) != null && adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid1).getActivityId()).getDate().equals(currentDate)) {
                allActivitiesOfSelectedDate.add(adb.getVoidActivityById(pendingVoidGroupLinks.get(pendingVoid1).getActivityId()));
            }
        }

        // Opening is refused when a today-dated activity other than the top one exists for this
        // legal entity and the physician has any link to a different activity id. This does not
        // apply when the item's status code is 9.
        for (Activity2 pendingVoid : allActivitiesOfSelectedDate) {
            // The top match itself is skipped, so it never blocks its own opening.
            if (pendingVoid.getId() != dbtopPendingSimilarAct.getId() && pendingVoid.getLegalEntityId() == this.owner.adapter.currentItem.getLegalEntityId()) {
                // Any link of this physician to a different activity id is enough to refuse. For
                // example, links to ids 4 and 8 with a clashing activity 8 are refused through
                // link 4, while a single link to 8 alone passes.
                for (ActivityLink pendingVoidLink : pendingVoidLinks) {
                    if (pendingVoid.getId() != pendingVoidLink.getActivityId() && pendingVoidLink.getPhysicianId() == this.owner.adapter.currentItem.getPhysicianId() && this.owner.adapter.currentItem.getStatusCode() != 9) {
                        Toast.makeText(CoverageListAdapter2.appContext, "Can\'t Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Group-visit links are checked the same way and give the same message.
                for (ActivityItem pendingVoidGroupLink : pendingVoidGroupLinks) {
                    if (pendingVoid.getId() != pendingVoidGroupLink.getActivityId() && pendingVoidGroupLink.getPhysicianId() == this.owner.adapter.currentItem.getPhysicianId() && this.owner.adapter.currentItem.getStatusCode() != 9) {
                        Toast.makeText(CoverageListAdapter2.appContext, "Can\'t Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        String todayDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime());
        // A match already dated today is left as it is. Otherwise its times are reset to 00:00:00
        // and its date is set to today in memory, and rescheduleActivity gets the same date for
        // its id.
        if (!dbtopPendingSimilarAct.getDate().equals(todayDate)) {
            dbtopPendingSimilarAct.setTimeFrom("00:00:00");
            dbtopPendingSimilarAct.setTimeTo("00:00:00");
            dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            String newDate = dateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime());
            dbtopPendingSimilarAct.setDate(newDate);
            dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            newDate = dateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime());
            adb.rescheduleActivity(dbtopPendingSimilarAct.getId(), newDate);
        }

        Intent medIntent = new Intent(CoverageListAdapter2.appContext, MedRepActivity.class);
        // MedRepActivity receives a PhysicianList holding one physician, the legal entity looked
        // up by id, the literal calling page "ContactsActivity", and the chosen activity object.
        List<Physician> activityPhysician = new ArrayList<>();
        PhysicianRepository phyDao = new PhysicianRepository(CoverageListAdapter2.appContext);
        activityPhysician.add(phyDao.getPhysicianFrequencyById(this.owner.adapter.currentItem.getPhysicianId()));
        PhysicianList phyList = new PhysicianList();
        phyList.setPhysicians(activityPhysician);
        medIntent.putExtra("Physician", phyList);
        LegalEntityDao cdao = new LegalEntityDao(CoverageListAdapter2.appContext);
        medIntent.putExtra("LegalEntity", cdao.getById(this.owner.adapter.currentItem.getLegalEntityId()));
        medIntent.putExtra("CallingActivityPage", "ContactsActivity");
        medIntent.putExtra("Activity", dbtopPendingSimilarAct);
        CoverageListAdapter2.appContext.startActivity(medIntent);
    }
}
