/*
 * Saves a group visit when OK is pressed in the physician selection dialog. It builds one
 * Activity2 of type 5 dated from the dialog's date text and fills it with cycle, team, user,
 * reporting-line, coverage and GPS details. It then writes one group-visit link per distinct
 * selected physician and inserts the activity only if at least one link was written. The id from
 * getNextActivityId is shared by the activity and every link. The click ends early, saving
 * nothing, when the cycle lookup fails or the team lookup throws a NullPointerException.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Targeted_Visit_PlanningActivity;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

class SaveVisitListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Row captured when the dialog was built; it is used only for the legal entity in the distance
     * check.
     */
    final CoverageItem visit;
    final PhysicianDialogListener parent;
    final SimpleDateFormat dateFormat;
    /**
     * Calendar created when the dialog opened; its time becomes both the created time and the
     * check-in time.
     */
    final Calendar calendar;
    /**
     * Shipment affiliations in the same order as the dialog rows, so that an index from
     * selectedIndexes picks the matching physician.
     */
    final List physicians;
    /**
     * Today's date as dd-MM-yyyy, used to match same-date activities and to derive the stored
     * activity date.
     */
    final String dateText;
    /**
     * Indexes of the checked rows, filled by PhysicianCheckListener while the dialog is open.
     */
    final ArrayList selectedIndexes;

    SaveVisitListener(
            PhysicianDialogListener parent,
            String dateText,
            SimpleDateFormat dateFormat,
            Calendar calendar,
            CoverageItem visit,
            ArrayList selectedIndexes,
            List physicians) {
        this.parent = parent;
        this.dateText = dateText;
        this.dateFormat = dateFormat;
        this.calendar = calendar;
        this.visit = visit;
        this.selectedIndexes = selectedIndexes;
        this.physicians = physicians;
    }

    public void onClick(DialogInterface dialog, int which) {
        ActivityDatabase activityDatabase = new ActivityDatabase(CoverageListAdapter2.appContext);
        GroupVisitPhysicianDao groupVisitPhysicianDao = new GroupVisitPhysicianDao(CoverageListAdapter2.appContext);
        List sameDateActivities = new ArrayList();
        List<ActivityItem> groupVisitLinks = groupVisitPhysicianDao
                .getByPhysicianId(parent.parent.adapter.currentItem.getPhysicianId());
        // Gathers activities reached through the current physician's group-visit links when
        // getVoidActivityById returns one dated dateText; each match calls that lookup three
        // times.
        for (int index = 0; index < groupVisitLinks.size(); index++)
            if (activityDatabase.getVoidActivityById(groupVisitLinks.get(index).getActivityId()) != null && activityDatabase.getVoidActivityById(groupVisitLinks.get(index).getActivityId()).getDate().equals(dateText) )
                sameDateActivities.add(activityDatabase.getVoidActivityById(groupVisitLinks.get(index).getActivityId()));

        for (Iterator iterator = sameDateActivities.iterator(); iterator.hasNext();) {
            Activity2 existing = (Activity2) iterator.next();
            boolean sameEntity = existing.getLegalEntityId() == parent.parent.adapter.currentItem.getLegalEntityId();
            if (sameEntity) {
                Iterator linkIterator = groupVisitLinks.iterator();
                do {
                    if (!linkIterator.hasNext())
                        break;
                    ActivityItem activityItem = (ActivityItem) linkIterator.next();
                    boolean otherActivity = existing.getId() != activityItem.getActivityId();
                    if (otherActivity) {
                        boolean samePhysician = activityItem.getPhysicianId() == parent.parent.adapter.currentItem
                                .getPhysicianId();
                        if (samePhysician) {
                            parent.parent.adapter.currentItem.getPhysicianFirstName();
                        }
                    }
                } while (true);
            }
        }

        int k = 0;

       String daytoFormat = "dd-MM-yyyy";
       // vDate is derived from dateText by formatDate with the two patterns and becomes the
       // activity's stored date.
       String vDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", daytoFormat, dateText);

        // currentItem is read at click time; it names the same row as visit unless another row
        // listener has reassigned the shared field since the dialog opened.
        CoverageItem coverageItem = parent.parent.adapter.currentItem;
        int physicianId = coverageItem.getPhysicianId();
        int entityId = coverageItem.getLegalEntityId();
        Activity2 _activity = new Activity2();


        SharedPreferences muser = CoverageListAdapter2.appContext.getSharedPreferences("sp_medicalrep_data", CoverageListAdapter2.appContext.MODE_PRIVATE);
        int user = 0;
        // user stays 0 when no userName is stored; if userName exists but userId does not, user
        // becomes -1.
        if (muser.contains("userName"))
        {
            user = muser.getInt("userId", -1);
        }
        ActivityDatabase activity_data = new ActivityDatabase(CoverageListAdapter2.appContext.getApplicationContext());
        // The id is converted to text and parsed back, so activity_ID and Max_id hold the same
        // number.
        int Max_id = activity_data.getNextActivityId();
        String user_ID = String.valueOf(user);
        String activity_ID = String.valueOf(Max_id);

        _activity.setId(Integer.parseInt(activity_ID));
        _activity.setGuid(UUID.randomUUID());
        // 5 is the group visit type
        _activity.setActType(5);
        _activity.setDate(vDate);
        try {
            CycleDao cycleDao = new CycleDao(CoverageListAdapter2.appContext.getApplicationContext());
            // The cycle is chosen from the current date in the country time zone, formatted with
            // the dialog's dd-MM-yyyy format. If the lookup or getId throws, the error is logged,
            // a toast is shown and nothing is saved.
            java.util.Date curDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime();
            String date = dateFormat.format(curDate);
            _activity.setCycleId(cycleDao.getCycleByDate(date).getId());
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(CoverageListAdapter2.appContext.getApplicationContext(), "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
            return;
        }
        _activity.setSynced(0);
        _activity.setDeleted(0);
        _activity.setPersonId(user);
        _activity.setCallDuration("00:00:00");
        // These zero times and the status of 0 are replaced by the real check-in and check-out
        // times and status 1 before the insert.
        _activity.setTimeFrom("00:00:00");
        _activity.setTimeTo("00:00:00");
        _activity.setLegalEntityId(entityId);
        _activity.setApproved(0);
        _activity.setIsSubmitted(0);
        _activity.setStatus(0);
        _activity.setActive(true);
        _activity.setAccomplished(true);
        SimpleDateFormat fullDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");

        // A missing team record makes getId() throw, which is logged and ends the click before
        // anything is saved.
        try {
            _activity.setActivityTeamId(new TeamDao(SBPApplicationClass.getContext()).getByPersonId(user).getId());
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            return;
        }
        _activity.setCreatedBy(user);
        // The created time is the instant held by the dialog's calendar, not the time of the
        // click.
        _activity.setCreatedTime(fullDateFormat.format(calendar.getTime()));
        try {
            CountryDao countryDao = new CountryDao(CoverageListAdapter2.appContext.getApplicationContext());
            // The lookups in this block run in order. If one throws, the rest are skipped, the
            // exception is discarded and the activity is still saved with the fields set so far;
            // each get(0) needs a non-empty result.
            Country mycountry = countryDao.getAll().get(0);
            _activity.setActivityCountryId(mycountry.getId());

            // The physician, specialty, segment and frequency set from the row here are
            // overwritten by the first selected physician's values in the link loop.
            _activity.setActivityPhysicianId(coverageItem.getPhysicianId());

            ReportToDao reporttodao1 = new ReportToDao(CoverageListAdapter2.appContext.getApplicationContext());
            List<CoachingPlan> mydata = reporttodao1.getPositionOneByPerson(user_ID);
            CoachingPlan myLastData = mydata.get(0);
            _activity.setPositionOneId(myLastData.getReportToId());

            RosterDao rosterDao = new RosterDao(CoverageListAdapter2.appContext.getApplicationContext());
            // The roster comes from the row's person id, while both position ids come from the
            // logged-in user.
            _activity.setActivityRosterId(rosterDao.getByPersonId(coverageItem.getPersonId()).getId());

            ReportToDao reporttodao3 = new ReportToDao(CoverageListAdapter2.appContext.getApplicationContext());
            // getPersonId() returns user, which was set above.
            List<CoachingPlan> fourPositionCp = reporttodao3.getPositionFourByPerson("" + _activity.getPersonId());
            CoachingPlan myLastData4 = fourPositionCp.get(0);
            _activity.setPositionFourId(myLastData4.getReportToId());

            _activity.setActivitySpecialityId(coverageItem.getDepartmentId());

            _activity.setSpecialty(coverageItem.getSpecialty());

            _activity.setPharmacyId(0);
            _activity.setSegment(coverageItem.getSegment());
            _activity.setActivityFrequency(coverageItem.getFrequency());
        }
        catch (Exception e) {

        }

        LocationChecker locationMng = new LocationChecker(CoverageListAdapter2.appContext.getApplicationContext());
        Location location = locationMng.getLocation();
        // Without a location fix the GPS fields and distance stay unset.
        if (location != null) {
            _activity.setGpsAccuracy("" + location.getAccuracy() );
            _activity.setGpsLatitude(""+location.getLatitude());
            _activity.setGpsLongitude(""+location.getLongitude());
            LegalEntityDao legalEntityDao = new LegalEntityDao(CoverageListAdapter2.appContext.getApplicationContext());
            LegalEntity le = legalEntityDao.getById(visit.getLegalEntityId());
            // Distance is computed only when the entity's latitude is non-null and is not the text
            // "null" once spaces are removed; the longitude is parsed as it is.
            if (le.getGpsLatitude() != null && !(le.getGpsLatitude().replaceAll(" ", "").equals("null"))) {
                double mdistance = MedRepActivity.calculateDistance(location.getLatitude(),
                        location.getLongitude(), Double.parseDouble(le.getGpsLatitude()), Double.parseDouble(le.getGpsLongitude()));
                _activity.setDistance(""+mdistance);
            }
        }

        _activity.setStatus(1);
        SimpleDateFormat hourDateFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        Date curDate2 = calendar.getTime();
        // Check-in is formatted from the dialog's calendar, so it is the time the dialog opened.
        String checkinTime = hourDateFormat.format(curDate2);


        // check-out is set 12 minutes after the current time
        Calendar calendarend = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context)));
        long timeInMillis = calendarend.getTimeInMillis();
        // Check-out uses a fresh calendar at click time plus 720000 ms. For example, a dialog
        // opened at 10:00:00 and confirmed at 10:03:00 gives check-in 10:00:00 and check-out
        // 10:15:00.
        String checkoutTime = hourDateFormat.format( new Date( timeInMillis + (60000 * 12)  ) );

        _activity.setTimeFrom(checkinTime);
        _activity.setTimeTo(checkoutTime);

        // The set removes duplicates, so a physician id reached through two checked rows gets only
        // one link. Iteration follows the order of the selected indexes.
        Set<Integer> integerSet = new LinkedHashSet<Integer>();
        // For example, if rows 0 and 2 are both physician 17 and row 1 is physician 9, selecting
        // them in the order 2, 1, 0 gives links for 17 and then 9, and 17 becomes the activity
        // physician.
        for (Integer g : (ArrayList<Integer>) selectedIndexes)
            integerSet.add(((Shipment) physicians.get(g)).getPhysicianId());

        for (int selectedPhysicianId : integerSet) {
            ActivityItem mActivityItem = new ActivityItem();
            mActivityItem.setPhysicianId(selectedPhysicianId);
            mActivityItem.setActivityId(Integer.parseInt(activity_ID));
            GroupVisitPhysicianDao groupPhysician = new GroupVisitPhysicianDao(CoverageListAdapter2.appContext.
                    getApplicationContext());
            // Each link is inserted right away, before the activity row itself is inserted.
            groupPhysician.insert(mActivityItem);
            // the first selected physician becomes the activity's physician
            if (k == 0) {
                _activity.setActivityPhysicianId(selectedPhysicianId);
                PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(CoverageListAdapter2.appContext.
                        getApplicationContext());
                // The coverage record is dereferenced, so the first physician needs one for this
                // legal entity; its department, specialty, segment and frequency replace the row's
                // values.
                CoverageItem coverage_item2 = physicianFrequencyDao.findByPhysicianAndEntity(selectedPhysicianId, _activity.getLegalEntityId());
                _activity.setActivitySpecialityId(coverage_item2.getDepartmentId());
                _activity.setSpecialty(coverage_item2.getSpecialty());
                _activity.setSegment(coverage_item2.getSegment());
                _activity.setActivityFrequency(coverage_item2.getFrequency());
            }
            k++;
        }
        // With no boxes checked the set is empty, so no links are written and no activity is
        // saved, although an id was already fetched.
        if(integerSet.size()!=0)
            activity_data.insertActivity(_activity);
    }
}
