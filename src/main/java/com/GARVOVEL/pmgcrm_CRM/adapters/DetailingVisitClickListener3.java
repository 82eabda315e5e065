/*
 * Responds to the Detailing Visit button of the visit-type dialog that VisitTypeIconListener opens
 * for one coverage row. It looks for a pending activity of the row's legal entity that is linked,
 * through department-activity rows, to the row's speciality. With none, it hands the row to
 * CoverageListActivity.addVisitFromRow to create a visit. With one, it stops when the conflict
 * check below finds another such activity dated today; otherwise it moves the activity to today if
 * needed and opens MedRepActivity with the merged physician list, the legal entity and the
 * activity. It writes the static CoverageListAdapter.hasPendingSync flag and the owner's
 * currentCoverage, both shared with the other listeners.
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
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class DetailingVisitClickListener3 implements DialogInterface.OnClickListener {
    /**
     * parent supplies the adapter (owner) and the row index (position) that every lookup here
     * reads.
     */
    final VisitTypeIconListener parent;

    DetailingVisitClickListener3(VisitTypeIconListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The detailing path clears the shared flag; both service-visit listeners set it to true
        // before acting.
        CoverageListAdapter.hasPendingSync = false;
        // Stores the tapped row as the adapter's current coverage, so the code below reads the
        // same row through parent.owner.currentCoverage.
        parent.owner.currentCoverage = parent.owner.coverages.get(parent.position);
        CoverageItem currentCoverage = parent.owner.currentCoverage;
        ActivityDatabase activityDao = new ActivityDatabase(CoverageListAdapter.context);
        DepartmentActivityDao scheduleDao = new DepartmentActivityDao(CoverageListAdapter.context);
        // Pending activities of the row's legal entity, to be matched against the speciality's
        // department-activity links fetched next.
        List<Activity2> getActivityList = activityDao.getPendingActivitiesForEntity(parent.owner.coverages.get(parent.position).getLegalEntityId());
        List<PhysicianActivity> allDepActivities = scheduleDao
                .getDepartmentActivitiesBySpecialityId(parent.owner.coverages.get(parent.position).getSpecialityId());
        List<Activity2> getActivityForEntity = new ArrayList<>();
        List<PhysicianActivity> getActivityForSpeciality = new ArrayList<>();
        // Keeps links whose speciality equals the current coverage's; if this list is empty, that
        // alone sends the tap to the add-visit path.
        for (PhysicianActivity depActivity : allDepActivities)
            if (depActivity.getSpecialityId() == parent.owner.currentCoverage.getSpecialityId())
                getActivityForSpeciality.add(depActivity);
        // An activity is kept when it belongs to the current entity and some link names its id; it
        // is added once per matching link, so two links for one activity add it twice, and only
        // the first element is used below. Example: pending ids 5 and 8 with link activity ids 8
        // and 11 keep only activity 8.
        for (Activity2 activity : getActivityList) {
            for (PhysicianActivity depActivity : allDepActivities)
                if (activity.getLegalEntityId() == parent.owner.currentCoverage.getLegalEntityId() && activity.getId() == depActivity.getActivityId())
                    getActivityForEntity.add(activity);
        }

        // Either list being empty means there is no existing detailing activity to continue, so
        // the row goes to the add-visit flow; the cast requires CoverageListAdapter.context to be
        // a CoverageListActivity, otherwise a ClassCastException is thrown.
        if (getActivityForEntity.isEmpty() || getActivityForSpeciality.isEmpty())
            ((CoverageListActivity) CoverageListAdapter.context)
                    .addVisitFromRow(parent.position);
        else {
            // With several candidates, the first one in getPendingActivitiesForEntity's order is
            // the one opened.
            Activity2 activity = getActivityForEntity.get(0);
            scheduleDao.getDepartmentActivitiesByActivityId(activity.getId());
            parent.owner.currentCoverage = parent.owner.coverages.get(parent.position);
            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The dd-MM-yyyy string is compared with stored activity dates by plain string
            // equality, so both must use this exact pattern.
            Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
            String date = dateFormat.format(calendar.getTime());
            List<Integer> idsList = new ArrayList<>();
            idsList.add(activity.getId());
            List<Activity2> todayActivities;
            todayActivities = new ArrayList<>();
            List<PhysicianActivity> specialityActivities = scheduleDao
                    .getDepartmentActivitiesBySpecialityId(parent.owner.currentCoverage.getSpecialityId());
            // For each speciality link, this looks up a void activity by its id; a null result
            // skips the link, and only activities dated today are kept. The lookup repeats up to
            // three times per link, each a separate DAO call.
            for (int index = 0; index < specialityActivities.size(); index++)
                if (activityDao.getVoidActivityById(
                        specialityActivities.get(index).getActivityId()) != null
                        && activityDao.getVoidActivityById(
                        specialityActivities.get(index).getActivityId()).getDate()
                        .equals(date))
                    todayActivities.add(activityDao.getVoidActivityById(
                            specialityActivities.get(index).getActivityId()));
            // One such activity at this entity, other than the selected one, blocks when another
            // schedule row of the speciality exists, and nothing opens.
            for (Activity2 activity2 : todayActivities) {
                if (activity2.getId() != activity.getId()
                        && activity2.getLegalEntityId() == parent.owner.currentCoverage.getLegalEntityId())
                    for (PhysicianActivity depActivity : specialityActivities)
                        if (activity2.getId() != depActivity.getActivityId()
                                && depActivity.getSpecialityId() == parent.owner.currentCoverage.getSpecialityId()) {
                            Toast.makeText(parent.owner.getContext(),
                                    "Can't Change Activity Date Because there is a similar activity in this date",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
            }
            // The date string is rebuilt with the same pattern and zone; when the stored date
            // differs, both the in-memory activity and the database row move to today with the
            // time reset to 00:00:00, so MedRepActivity receives the updated object.
            if (!activity.getDate()
                    .equals(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()))) {
                activity.setTime("00:00:00");
                activity.setDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()));
                activityDao.rescheduleActivity(activity.getId(), DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime()));
            }
            Intent intent = new Intent(CoverageListAdapter.context,
                    MedRepActivity.class);
            List<Physician> physicians = new ArrayList<Physician>();


            // Starts from the doctors tied to the row's speciality and entity, then adds the
            // physicians of the activity.
            physicians = new DepartmentPhysicianDao(parent.owner.getContext()).
                    getDoctorsBySpecialityAndEntity(parent.owner.currentCoverage.getSpecialityId(), parent.owner.currentCoverage.getLegalEntityId());
            List<Physician> activityPhysicians = new PhysicianRepository(parent.owner.getContext()).
                    getPhysiciansByActivity(activity.getId());
            // Forms a union by getID: an activity physician already in the list is skipped.
            // Example: speciality doctors with IDs 4 and 9 plus activity physicians 9 and 12 yield
            // 4, 9 and 12.
            for (Physician activityPhysician : activityPhysicians) {
                boolean toAdd = true;
                for (Physician physician : physicians)
                    if (activityPhysician.getID() == physician.getID())
                        toAdd = false;
                if (toAdd)
                    physicians.add(activityPhysician);
            }
            PhysicianList physicianList = new PhysicianList();
            physicianList.setPhysicians(physicians);

            // Intent extras are looked up by these string keys on the receiving side, so each key
            // and value type must stay in step with what the started activity reads.
            intent.putExtra("Physician", physicianList);
            intent.putExtra(
                    "LegalEntity",
                    new LegalEntityDao(parent.owner.getContext())
                            .getById(parent.owner.currentCoverage.getLegalEntityId()));
            intent.putExtra("CallingActivityPage", "ContactsActivity");
            intent.putExtra("Activity", activity);
            CoverageListAdapter.context.startActivity(intent);
        }
    }
}
