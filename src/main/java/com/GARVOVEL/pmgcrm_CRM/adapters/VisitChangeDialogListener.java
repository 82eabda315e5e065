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

/**
 * Runs when a visit-change dialog button is tapped for the coverage row at owner.position. It
 * either adds a follow-up, refuses a clash on today's date, or moves the physician's first pending
 * activity to today and opens MedRepActivity for it.
 */
class VisitChangeDialogListener implements DialogInterface.OnClickListener {
    final VisitTypeImageClickListener owner;

    VisitChangeDialogListener(VisitTypeImageClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opposite of the service-visit path, which sets this flag to true.
        CoverageListAdapter.hasPendingSync = false;
        this.owner.adapter.currentCoverage = this.owner.adapter.coverages.get(this.owner.position);
        CoverageItem currentCoverage = this.owner.adapter.currentCoverage;
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter.context);
        PhysicianActivityDao physicianActivityDao = new PhysicianActivityDao(CoverageListAdapter.context);
        // Only pending activities of the row's legal entity are considered. They are then narrowed
        // to those linked to this physician.
        List<Activity2> pendingActivitiesForCommonEntity = activityDatabase.getPendingActivitiesForEntity(this.owner.adapter.coverages.get(this.owner.position).getLegalEntityId());
        List<ActivityLink> physicianActivityList = physicianActivityDao.getByPhysicianId(this.owner.adapter.coverages.get(this.owner.position).getPhysicianId());
        List pendingActivitiesForPhysicianSpeciality = new ArrayList();
        List physicianActivitiesList = new ArrayList();
        for (ActivityLink next2 : physicianActivityList) {
            if (next2.getPhysicianId() == this.owner.adapter.currentCoverage.getPhysicianId()) {
                physicianActivitiesList.add(next2);
            }
        }
        for (Activity2 next1 : pendingActivitiesForCommonEntity) {
            for (ActivityLink next2 : physicianActivityList) {
                // One activity can be added more than once if several links share its id. Only
                // element 0 is used later, so duplicates do not change the result.
                if (next1.getLegalEntityId() == this.owner.adapter.currentCoverage.getLegalEntityId() && next1.getId() == next2.getActivityId()) {
                    pendingActivitiesForPhysicianSpeciality.add(next1);
                }
            }
        }
        // With no matching pending activity, a follow-up is added for the row instead of
        // rescheduling.
        if (pendingActivitiesForPhysicianSpeciality.isEmpty() || physicianActivitiesList.isEmpty()) {
            ((CoverageListActivity) CoverageListAdapter.context).addFollowUpActivity(this.owner.position);
            return;
        }
        Activity2 selectedActivity = (Activity2) pendingActivitiesForPhysicianSpeciality.get(0);
        physicianActivityDao.getByActivityId(selectedActivity.getId());
        this.owner.adapter.currentCoverage = this.owner.adapter.coverages.get(this.owner.position);
        CoverageItem currentCoverage2 = this.owner.adapter.currentCoverage;
        // Today as "dd-MM-yyyy" in the country time zone. It is compared as a string with activity
        // dates, which works only while both use this exact pattern.
        String dateFromPartsFull = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
        List dateActivitiesList = new ArrayList();
        dateActivitiesList.add(Integer.valueOf(selectedActivity.getId()));
        List pendingDetailings = new ArrayList();
        List<ActivityLink> byPhysicianId = physicianActivityDao.getByPhysicianId(this.owner.adapter.currentCoverage.getPhysicianId());
        for (int i1 = 0; i1 < byPhysicianId.size(); i1++) {
            // Collects the physician's void activities whose date is today. A null lookup is
            // skipped, not added.
            if (activityDatabase.getVoidActivityById(byPhysicianId.get(i1).getActivityId()) != null && activityDatabase.getVoidActivityById(byPhysicianId.get(i1).getActivityId()).getDate().equals(dateFromPartsFull)) {
                pendingDetailings.add(activityDatabase.getVoidActivityById(byPhysicianId.get(i1).getActivityId()));
            }
        }
        for (Activity2 next3 : (List<Activity2>) pendingDetailings) {
            if (next3.getLegalEntityId() != this.owner.adapter.currentCoverage.getLegalEntityId() || next3.getId() == selectedActivity.getId()) {
                continue;
            } else {
                for (ActivityLink next2 : byPhysicianId) {
                    // For a same-entity activity today other than the selected one, any link of
                    // this physician with a different activity id blocks the change. The listener
                    // then returns before anything is rescheduled.
                    if (next3.getId() != next2.getActivityId() && next2.getPhysicianId() == this.owner.adapter.currentCoverage.getPhysicianId()) {
                        Toast.makeText(this.owner.adapter.getContext(), "Can't Change Activity Date Because there is a similar activity in this date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        String str6 = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
        String str7 = selectedActivity.getDate();
        // Rescheduling happens only when the date differs from today. The time is reset to
        // "00:00:00" and the change is stored through rescheduleActivity.
        if (!str7.equals(str6)) {
            selectedActivity.setTime("00:00:00");
            selectedActivity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
            activityDatabase.rescheduleActivity(selectedActivity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
        }
        // The activity is passed even when its date was already today. MedRepActivity receives a
        // one-element physician list, the legal entity and the caller tag "ContactsActivity".
        Intent intent1 = new Intent(CoverageListAdapter.context, MedRepActivity.class);
        List<Physician> arrayList7 = new ArrayList<>();
        arrayList7.add(new PhysicianRepository(this.owner.adapter.getContext()).getPhysicianFrequencyById(this.owner.adapter.currentCoverage.getPhysicianId()));
        PhysicianList physicianList2 = new PhysicianList();
        physicianList2.setPhysicians(arrayList7);
        intent1.putExtra("Physician", physicianList2);
        intent1.putExtra("LegalEntity", new LegalEntityDao(this.owner.adapter.getContext()).getById(this.owner.adapter.currentCoverage.getLegalEntityId()));
        intent1.putExtra("CallingActivityPage", "ContactsActivity");
        intent1.putExtra("Activity", selectedActivity);
        CoverageListAdapter.context.startActivity(intent1);
    }
}
