/*
 * Handles the choice to change a visit for one coverage row. It finds the legal entity's pending
 * activities that are linked to the row's physician. It then adds a follow-up activity, refuses
 * the change with a toast, or moves the first match to today and opens MedRepActivity for it.
 * Today is computed as a dd-MM-yyyy string in the country time zone, and the conflict test
 * compares activity dates with that string.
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
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

class VisitChangeDialogListener implements DialogInterface.OnClickListener {
    final VisitTypeImageClickListener owner;

    VisitChangeDialogListener(VisitTypeImageClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared and currentCoverage is set to the tapped row before any lookup, so
        // every later read uses this row.
        CoverageListAdapter.hasPendingSync = false;
        this.owner.adapter.currentCoverage = this.owner.adapter.coverages.get(this.owner.position);
        CoverageItem currentCoverage = this.owner.adapter.currentCoverage;
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(CoverageListAdapter.context);
        List<Activity2> pendingActivitiesForCommonEntity = activityDatabase.getPendingActivitiesForEntity(this.owner.adapter.coverages.get(this.owner.position).getLegalEntityId());
        List<ActivityLink> physicianActivityList = physicianActivityDao.getByPhysicianId(this.owner.adapter.coverages.get(this.owner.position).getPhysicianId());
        List pendingActivitiesForPhysicianSpeciality = new ArrayList();
        List physicianActivitiesList = new ArrayList();
        // Links whose physician id equals the coverage's go into physicianActivitiesList, which is
        // only tested for emptiness below.
        for (ActivityLink link : physicianActivityList) {
            if (link.getPhysicianId() == this.owner.adapter.currentCoverage.getPhysicianId()) {
                physicianActivitiesList.add(link);
            }
        }
        // A pending activity is added once for each link carrying its id, so duplicates are
        // possible; only index 0 is used later.
        for (Activity2 pendingActivity : pendingActivitiesForCommonEntity) {
            for (ActivityLink link : physicianActivityList) {
                if (pendingActivity.getLegalEntityId() == this.owner.adapter.currentCoverage.getLegalEntityId() && pendingActivity.getId() == link.getActivityId()) {
                    pendingActivitiesForPhysicianSpeciality.add(pendingActivity);
                }
            }
        }
        // With no linked pending activity, the hosting activity adds a follow-up for the row
        // instead, and no date changes.
        if (pendingActivitiesForPhysicianSpeciality.isEmpty() || physicianActivitiesList.isEmpty()) {
            ((CoverageListActivity) CoverageListAdapter.context).addFollowUpActivity(this.owner.position);
            return;
        }
        // The first linked pending activity is the one that may be moved to today.
        Activity2 selectedActivity = (Activity2) pendingActivitiesForPhysicianSpeciality.get(0);
        physicianActivityDao.getByActivityId(selectedActivity.getId());
        this.owner.adapter.currentCoverage = this.owner.adapter.coverages.get(this.owner.position);
        String dateFromPartsFull = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
        List dateActivitiesList = new ArrayList();
        dateActivitiesList.add(Integer.valueOf(selectedActivity.getId()));
        List pendingDetailings = new ArrayList();
        List<ActivityLink> byPhysicianId = physicianActivityDao.getByPhysicianId(this.owner.adapter.currentCoverage.getPhysicianId());
        // getVoidActivityById is called up to three times per link. Each link whose activity
        // exists and is dated today adds that activity to pendingDetailings.
        for (int index = 0; index < byPhysicianId.size(); index++) {
            if (activityDatabase.getVoidActivityById(byPhysicianId.get(index).getActivityId()) != null && activityDatabase.getVoidActivityById(byPhysicianId.get(index).getActivityId()).getDate().equals(dateFromPartsFull)) {
                pendingDetailings.add(activityDatabase.getVoidActivityById(byPhysicianId.get(index).getActivityId()));
            }
        }
        // Example: links to activities 5 and 7, both at this legal entity and dated today, with 5
        // selected. For activity 7, the link to 5 has a different id, so the toast shows and
        // nothing is saved or opened. Activities today at another legal entity are skipped.
        for (Activity2 todayActivity : (List<Activity2>) pendingDetailings) {
            if (todayActivity.getLegalEntityId() != this.owner.adapter.currentCoverage.getLegalEntityId() || todayActivity.getId() == selectedActivity.getId()) {
                continue;
            } else {
                for (ActivityLink link : byPhysicianId) {
                    // For a same-entity activity today other than the selected one, any link of
                    // this physician with a different activity id blocks the change. The listener
                    // then returns before anything is rescheduled.
                    if (todayActivity.getId() != link.getActivityId() && link.getPhysicianId() == this.owner.adapter.currentCoverage.getPhysicianId()) {
                        Toast.makeText(this.owner.adapter.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        String today = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
        String activityDate = selectedActivity.getDate();
        // Only an activity dated other than today is changed. The object gets time 00:00:00 and
        // today's date, and rescheduleActivity stores today's date for its id, so the intent below
        // carries the updated object.
        if (!activityDate.equals(today)) {
            selectedActivity.setTime("00:00:00");
            selectedActivity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
            activityDatabase.rescheduleActivity(selectedActivity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
        }
        // MedRepActivity receives a one-physician list, the legal entity, the calling page name
        // and the selected activity, and it is started from the adapter's static context.
        Intent intent = new Intent(CoverageListAdapter.context, MedRepActivity.class);
        List<Physician> physicians = new ArrayList<>();
        physicians.add(new PhysicianRepository(this.owner.adapter.getContext()).getPhysicianFrequencyById(this.owner.adapter.currentCoverage.getPhysicianId()));
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", new LegalEntityDao(this.owner.adapter.getContext()).getById(this.owner.adapter.currentCoverage.getLegalEntityId()));
        intent.putExtra("CallingActivityPage", "ContactsActivity");
        intent.putExtra("Activity", selectedActivity);
        CoverageListAdapter.context.startActivity(intent);
    }
}
