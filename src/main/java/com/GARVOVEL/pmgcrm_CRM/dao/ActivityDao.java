/*
 * Reads the activities recorded for one date from the app's SQLite database and fills in the call
 * objective shown for each visit. getTodayVisits runs three joined queries, for physician,
 * department and group activities on that date, and turns every row into a VisitItem through
 * fromCursor. fillNextCallObjectives then walks such a list and, by activity type, looks for an
 * accomplished activity in the same cycle through the find helpers, or falls back to stored
 * department, affiliation or service-purpose objectives. Each helper that queries calls open()
 * first and close() last, so the shared database field is only in use between those two calls.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentNextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.Frame;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;
import com.GARVOVEL.pmgcrm_CRM.model.TaskCounts;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Data access for Activity rows and their call objectives. Beyond the context and the database
 * handle that each query method reopens, an instance holds no state between calls.
 */
public class ActivityDao {


    /**
     * Used to build the other DAOs called from fillNextCallObjectives and to read the country time
     * zone for the cycle lookup.
     */
    Context context;

    /**
     * Shared helper returned by MedRepDatabaseHelper.getInstance. open() and close() go through it
     * rather than opening or closing the database directly.
     */
    private MedRepDatabaseHelper dbHelper;

    /**
     * Assigned by open(). Every rawQuery in this class reads it, so an open() call must come
     * before any query.
     */
    private SQLiteDatabase database;
    /**
     * Only stores the context and fetches the helper. No database is opened until a query method
     * calls open().
     */
    public ActivityDao(Context cntx) {
        context = cntx;
        dbHelper = MedRepDatabaseHelper.getInstance(cntx);
    }

    /**
     * Reassigns the shared handle on every call. Each helper used by fillNextCallObjectives does
     * its own open and close pair.
     */
    public void open() {
        database = dbHelper.openDatabase();
    }

    /**
     * Closes through the helper, not through the database field, which keeps its last value.
     */
    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Maps the cursor's current row to a VisitItem. A column read with getColumnIndexOrThrow and
     * no try block is required: if it is missing, an IllegalArgumentException is thrown, and
     * getTodayVisits catches it, ending that query's loop. The columns wrapped in empty catches
     * are optional, so a query without them still yields an item with those fields left at their
     * defaults.
     */
    private VisitItem fromCursor(Cursor cursor)  {

        VisitItem visitItem = new VisitItem();
        visitItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        visitItem.setDate(cursor.getString(cursor.getColumnIndexOrThrow("Date")));
        visitItem.setActivityType(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityType")));
        visitItem.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
        visitItem.setSpecialityShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationSpecialityShortDescription")));
        visitItem.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        visitItem.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("FirstName")));
        visitItem.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
        // getColumnIndex returns -1 for a missing column instead of throwing. All three queries in
        // getTodayVisits select BrickName; the department query supplies it as an empty string.
        visitItem.setBrickName(cursor.getString(cursor.getColumnIndex("BrickName")));
        visitItem.setAccomplished(cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
        visitItem.setSaved(cursor.getInt(cursor.getColumnIndexOrThrow("saved")));
        visitItem.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationSpecialityID")));
        visitItem.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        try{
            visitItem.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
        } catch (Exception e){}
        try{
            visitItem.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityGPSLatitude")));
        } catch (Exception e){}

        try{
            visitItem.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityGPSLongitude")));
        } catch (Exception e){}

        visitItem.setLegalEntityTypeShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
        try{
            visitItem.setPlannedAccompaniedVisit(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
        } catch (Exception e){}
        try{
            visitItem.setCoachingVisitId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
        } catch (Exception e){}
        try{
            visitItem.setNotVisitedReasonId(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
        } catch (Exception e){}
        try{
            visitItem.setNotVisitedStatus(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
        } catch (Exception e){}
        // PhysicianValue and ClassDescription come from a LEFT OUTER JOIN. They are NULL when no
        // frequency row matches the person, physician or department, and entity.
        visitItem.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
        visitItem.setClassDescription(cursor.getString(cursor.getColumnIndexOrThrow("ClassDescription")));
        visitItem.setTimeFrom(cursor.getString(cursor.getColumnIndexOrThrow("ActivityTimeFrom")));
        try{
            visitItem.setAccomplishTime(cursor.getString(cursor.getColumnIndexOrThrow("ActivityAccomplishTime")));
        } catch (Exception e){}

        return visitItem;
    }
    /*
    *@Function: load physician, department and group visits of the given date
     */
    public List<VisitItem> getTodayVisits(String today) {
        // Collects physician, department and group visits for the given date into one list, in
        // that order. Each query has its own transaction and its own catch, so a failure while
        // reading one query's rows keeps the items mapped so far and still runs the later queries.
        Log.i("TodayVisits : GetTodayVisits()", "GetTodayVisits called");
        List<VisitItem> items = new ArrayList<>();
        open();
        // Face-to-face physician visits: one row per physician linked through PhysicianActivity,
        // and only where that physician has an Affiliation at the visit's legal entity. Only
        // activities whose Void column equals 1 are read.
        String getF2FTodayVisits = " SELECT Distinct " +
                " Activity.ID, " +
                " Activity.Date, " +
                " Activity.PersonID, " +
                " Activity.LegalEntityID as LegalEntityID , " +
                " Activity.timeFrom AS ActivityTimeFrom, " +
                " Activity.AccomplishTime AS ActivityAccomplishTime, " +
                " Activity.Accomplished as Accomplished, " +
                " Activity.Saved as saved, " +
                " Activity.ActType AS ActivityType , " +
                "Activity.PlannedAccompaniedVisit AS PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID AS CoachingVisitID , " +
                " Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
                "Activity.NotVisitedStatus AS NotVisitedStatus , " +
                " Physician.FirstName as FirstName , " +
                " Physician.ID AS PhysicianID , " +
                "Affiliation.SpecialityID AS AffiliationSpecialityID, " +
                " Affiliation.AffiliationTypeID, " +
                "AffiliationType.Name AS AffiliationTypeName , " +
                "Speciality.ShortDescription AS AffiliationSpecialityShortDescription , " +
                "Brick.Name AS BrickName, " +
                " LegalEntity.Name AS LegalEntityName , " +
                " LegalEntity.TypeID AS LegalEntityTypeID , " +
                " LegalEntity.GPSLatitude As LegalEntityGPSLatitude , " +
                " LegalEntity.GPSLongitude As LegalEntityGPSLongitude , " +
                " PhysicianFrequency.Class AS ClassDescription , " +
                "PhysicianFrequency.PhysicianValue AS PhysicianValue , " +
                " PhysicianFrequency.LegalEntityTypeShortDescription AS LegalEntityTypeShortDescription " +
                "    FROM " +
                "  Activity JOIN  LegalEntity   ON Activity.LegalEntityID = LegalEntity.ID " +
                " JOIN Brick   ON Brick.ID = LegalEntity.BrickID " +
                " JOIN  PhysicianActivity  ON Activity.ID = PhysicianActivity.ActivityID " +
                " JOIN Physician  ON Physician.ID = PhysicianActivity.PhysicianID " +
                " JOIN Affiliation  ON LegalEntity.ID = Affiliation.LegalEntityID " +
                " AND Physician.ID = Affiliation.PhysicianID " +
                " JOIN  Person  ON Activity.PersonID = Person.ID " +
                " JOIN AffiliationType   ON Affiliation.AffiliationTypeID = AffiliationType.ID " +
                " JOIN  Speciality  ON Affiliation.SpecialityID = Speciality.ID " +
                " LEFT OUTER JOIN  PhysicianFrequency  ON Physician.ID = PhysicianFrequency.PhysicianID " +
                " AND LegalEntity.ID = PhysicianFrequency.LegalEntityID " +
                " AND Person.ID = PhysicianFrequency.PersonID " +
                " where " +
                " Activity.Void = 1 " +
                " AND   Activity.Date = ?";
                        database.beginTransaction();
                        // The date is bound as a parameter, so it must use the same text form as
                        // Activity.Date. The find helpers' ORDER BY reads that form as dd-MM-yyyy.
                        Cursor cursor = database.rawQuery(getF2FTodayVisits, new String[]{String.valueOf(today)});
                        Log.i("TodayVisits : GetF2FTodayVisits()", "Query = \n" + getF2FTodayVisits + "\n"+ "count =" + cursor.getCount());
                        try {
                            while (cursor.moveToNext()) {
                                VisitItem visitItem = fromCursor(cursor);
                                items.add(visitItem);
                            }
                            // Reached only when every row maps without error. Otherwise
                            // endTransaction in the finally block ends the transaction without
                            // marking it successful. The query only reads, so either way no data
                            // changes.
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                            database.endTransaction();
                        }
        // Department visits: one row per department, meaning a speciality at a legal entity,
        // linked through DepartmentActivity. No physician is involved, so PhysicianID is the
        // constant 0, FirstName carries the speciality description and BrickName is an empty
        // string. This keeps the column set the same as the physician query, so fromCursor can
        // read both.
        String getHospitalTodayVisits = " SELECT Distinct " +
                " Activity.ID, " +
                " Activity.Date, " +
                " Activity.PersonID, " +
                " Activity.LegalEntityID as LegalEntityID , " +
                " Activity.timeFrom AS ActivityTimeFrom, " +
                " Activity.AccomplishTime AS ActivityAccomplishTime, " +
                " Activity.Accomplished as Accomplished, " +
                " Activity.saved as saved, " +
                " Activity.ActType AS ActivityType , " +
                " Activity.PlannedAccompaniedVisit AS PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID AS CoachingVisitID , " +
                " Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
                "Activity.NotVisitedStatus AS NotVisitedStatus , " +
                " Speciality.Description as FirstName , " +
                " 0 AS PhysicianID , " +
                "Department.SpecialityID AS AffiliationSpecialityID, " +
                " Department.AffiliationTypeID, " +
                "AffiliationType.Name AS AffiliationTypeName , " +
                "Speciality.ShortDescription AS AffiliationSpecialityShortDescription , " +
                "'' AS BrickName, " +
                " LegalEntity.Name AS LegalEntityName , " +
                " LegalEntity.TypeID AS LegalEntityTypeID , " +
                " LegalEntity.GPSLatitude As LegalEntityGPSLatitude , " +
                " LegalEntity.GPSLongitude As LegalEntityGPSLongitude , " +
                " DepartmentFrequency.ClassDescription AS ClassDescription , " +
                "DepartmentFrequency.PhysicianValue AS PhysicianValue, " +
                " DepartmentFrequency.LegalEntityTypeShortDescription AS LegalEntityTypeShortDescription " +
                "    FROM " +
                " Activity INNER JOIN Department ON Activity.LegalEntityID = Department.LegalEntityID" +
                " INNER JOIN  DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID" +
                " AND Department.LegalEntityID = DepartmentActivity.LegalEntityID " +
                " AND Department.SpecialityID = DepartmentActivity.SpecialityID " +
                " INNER JOIN  LegalEntity ON Activity.LegalEntityID = LegalEntity.ID" +
                " AND Department.LegalEntityID = LegalEntity.ID  " +
                " INNER JOIN Speciality ON Department.SpecialityID = Speciality.ID" +
                " INNER JOIN  Person ON Activity.PersonID = Person.ID" +
                " INNER JOIN AffiliationType ON Department.AffiliationTypeID = AffiliationType.ID " +
                " LEFT OUTER JOIN DepartmentFrequency ON Person.ID = DepartmentFrequency.PersonID" +
                " AND Department.SpecialityID = DepartmentFrequency.SpecialityID " +
                " AND Department.LegalEntityID = DepartmentFrequency.LegalEntityID" +
                " where " +
                " Activity.Void = 1 AND Activity.Date = ?";
        database.beginTransaction();
        Cursor hospitalCursor = database.rawQuery(getHospitalTodayVisits, new String[]{String.valueOf(today)});
        Log.i("TodayVisits : GetHospitalTodayVisits()", "Query = \n" + getHospitalTodayVisits + "\n"+ "count =" + hospitalCursor.getCount());
        try {
            while (hospitalCursor.moveToNext()) {
                VisitItem visitItem = fromCursor(hospitalCursor);
                items.add(visitItem);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            hospitalCursor.close();
            database.endTransaction();
        }
        // Group visits use the same columns as the physician query, but the physicians come from
        // GroupVisitPhysician. Group By Activity.ID keeps one row per activity, so a group visit
        // with several physicians appears once. SQLite then takes the physician fields from one of
        // the grouped rows.
        String getGroupTodayVisits = " SELECT Distinct " +
                " Activity.ID, " +
                " Activity.Date, " +
                " Activity.PersonID, " +
                " Activity.LegalEntityID as LegalEntityID , " +
                " Activity.timeFrom AS ActivityTimeFrom, " +
                " Activity.AccomplishTime AS ActivityAccomplishTime, " +
                " Activity.Accomplished as Accomplished, " +
                " Activity.Saved as saved, " +
                " Activity.ActType AS ActivityType , " +
                "Activity.PlannedAccompaniedVisit AS PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID AS CoachingVisitID , " +
                " Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
                "Activity.NotVisitedStatus AS NotVisitedStatus , " +
                " Physician.FirstName as FirstName , " +
                " Physician.ID AS PhysicianID , " +
                "Affiliation.SpecialityID AS AffiliationSpecialityID, " +
                " Affiliation.AffiliationTypeID, " +
                "AffiliationType.Name AS AffiliationTypeName , " +
                "Speciality.ShortDescription AS AffiliationSpecialityShortDescription , " +
                "Brick.Name AS BrickName, " +
                " LegalEntity.Name AS LegalEntityName , " +
                " LegalEntity.TypeID AS LegalEntityTypeID , " +
                " LegalEntity.GPSLatitude As LegalEntityGPSLatitude , " +
                " LegalEntity.GPSLongitude As LegalEntityGPSLongitude , " +
                " PhysicianFrequency.Class AS ClassDescription , " +
                "PhysicianFrequency.PhysicianValue AS PhysicianValue , " +
                " PhysicianFrequency.LegalEntityTypeShortDescription AS LegalEntityTypeShortDescription " +
                "    FROM " +
                "  Activity JOIN  LegalEntity   ON Activity.LegalEntityID = LegalEntity.ID " +
                " JOIN Brick   ON Brick.ID = LegalEntity.BrickID " +
                " JOIN  GroupVisitPhysician  ON Activity.ID = GroupVisitPhysician.ActivityID " +
                " JOIN Physician  ON Physician.ID = GroupVisitPhysician.PhysicianID " +
                " JOIN Affiliation  ON LegalEntity.ID = Affiliation.LegalEntityID " +
                " AND Physician.ID = Affiliation.PhysicianID " +
                " JOIN  Person  ON Activity.PersonID = Person.ID " +
                " JOIN AffiliationType   ON Affiliation.AffiliationTypeID = AffiliationType.ID " +
                " JOIN  Speciality  ON Affiliation.SpecialityID = Speciality.ID " +
                " LEFT OUTER JOIN  PhysicianFrequency  ON Physician.ID = PhysicianFrequency.PhysicianID " +
                " AND LegalEntity.ID = PhysicianFrequency.LegalEntityID " +
                " AND Person.ID = PhysicianFrequency.PersonID " +
                " where " +
                " Activity.Void = 1 " +
                " AND   Activity.Date = ? Group By Activity.ID ";
        database.beginTransaction();
        Cursor groupCursor = database.rawQuery(getGroupTodayVisits, new String[]{String.valueOf(today)});
        Log.i("TodayVisits : GetGroupVisits", "Query = \n" + getGroupTodayVisits + "\n"+ "count =" + groupCursor.getCount());
        try {
            while (groupCursor.moveToNext()) {
                VisitItem visitItem = fromCursor(groupCursor);
                items.add(visitItem);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            groupCursor.close();
            database.endTransaction();
        }
        // Closed once, after all three queries. The list is returned even when it is empty.
        close();
        return items;
    }
/*
*@Function: to fill next call objectives
 */
    public ArrayList<VisitItem> fillNextCallObjectives(ArrayList<VisitItem> dayVisits){
        // Replaced at the start of each iteration below. It is declared here so the final check
        // after the type branches can read it.
        ArrayList<String> nextCallObjectives = new ArrayList<>();
        // Default settings, kept when reading the first stored settings row fails, for example
        // when getAll() returns an empty list and get(0) throws.
        AppSettings appSettings = new AppSettings();
        try{
            CorporateDao corporateDao= new CorporateDao(context.getApplicationContext());
            appSettings = corporateDao.getAll().get(0);
        } catch (Exception e){
            Crashlytics.logException(e);
        }

        // Changes the list in place and returns the same list object. A visit whose lookups find
        // nothing keeps its previous objective. Visits with activity types other than 1 to 5 are
        // left untouched.
        for (int i = 0 ; i < dayVisits.size() ; i++){
            nextCallObjectives = new ArrayList<>();
            int activityType = dayVisits.get(i).getActivityType();
            if (activityType == 1){

                // Department visits take their cycle from Home.todayPlan, while physician and
                // group visits look it up from today's cycle. The two sources are not compared
                // here.
                int specialityId = dayVisits.get(i).getSpecialityId();
                // findDepartmentActivityId returns 0 when no accomplished department activity
                // matches, which sends the code to the stored department objectives.
                int legalEntityId = dayVisits.get(i).getLegalEntityId();
                /*
                Department visit: if an accomplished department activity exists on the current cycle,
                take its next call objective, otherwise the department's stored objective.
                 */

                int matchedDepartmentActivityId = findDepartmentActivityId(specialityId, legalEntityId,
                        Home.todayPlan.getId());
                if (matchedDepartmentActivityId > 0){
                    // Each helper opens and closes the database itself, so these lookups run one
                    // after another and never inside another's open and close pair.
                    nextCallObjectives = getActivityNextCallObjectives(matchedDepartmentActivityId);
                } else {
                    DepartmentNextCallObjectiveDao departmentNextCallObjectiveDao =
                            new DepartmentNextCallObjectiveDao(context);
                    List<DepartmentNextCallObjective> departmentNextCallObjectives = departmentNextCallObjectiveDao.getBySpecialityAndEntityAndActivity(
                            dayVisits.get(i).getSpecialityId(), legalEntityId, dayVisits.get(i).getId());
                    // When several stored rows come back, each pass of the loop replaces the list,
                    // so the last row's objective wins.
                    if (!departmentNextCallObjectives.isEmpty()){
                        for (DepartmentNextCallObjective departmentNextCallObjective : departmentNextCallObjectives){
                            nextCallObjectives = getNextCallObjectiveNames(departmentNextCallObjective.getNextCallObjectiveId());
                        }
                    }
                }

            } else if (activityType == 2 || activityType == 4) {

                /*
                Physician visit: if an accomplished physician activity exists on the current cycle,
                take its current or next call objective, otherwise the affiliation's objective.
                 */
                int physicianId = dayVisits.get(i).getPhysicianId();
                int legalEntityId = dayVisits.get(i).getLegalEntityId();
                int cycleId = 0;
                try {
                    // The cycle is looked up by today's date formatted as dd-MM-yyyy in the
                    // app's configured time zone, not the device default.
                    cycleId = new CycleDao(context)
                            .getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy")
                            .format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(context)))
                            .getTime())).getId();
                } catch (Exception e){
                    e.printStackTrace();
                    // If today's cycle cannot be read, the whole method returns
                    // null instead of the list. Visits earlier in the loop have already been
                    // changed in place by then, so callers must handle a null result.
                    return null;
                }
                // Gets the latest accomplished type 2 or 4 activity in this cycle for the same
                // physician at the same entity, or 0 if there is none.
                int matchedActivityId = findPhysicianActivityId(physicianId, legalEntityId,
                        cycleId);
                if (matchedActivityId > 0){
                    // When the coaching filter setting is 1, a visit with approval status 1 shows
                    // the objective recorded as current on the matched activity. Every other case
                    // shows the objective recorded as next.
                    if (appSettings.getCoachingNextCallObjectiveFilter() == 1){
                        if (dayVisits.get(i).getApprovalStatus() == 1){
                            nextCallObjectives = getActivityCurrentCallObjectives(matchedActivityId);
                        } else {
                            nextCallObjectives = getActivityNextCallObjectives(matchedActivityId);
                        }
                    } else {
                        nextCallObjectives = getActivityNextCallObjectives(matchedActivityId);
                    }
                } else {
                    // With no matching activity, a non-zero value from the affiliation's getPallet
                    // is used as the objective ID. Otherwise the stored affiliation objectives for
                    // this visit are used, and the last row wins.
                    Shipment affiliation = new AffiliationDao(context).findAffiliation(physicianId, legalEntityId);
                    if (affiliation.getPallet() != 0){
                        nextCallObjectives = getNextCallObjectiveNames(affiliation.getPallet());
                    } else {
                        AffiliationNextCallObjectiveDao affiliationNextCallObjectiveDao =
                                new AffiliationNextCallObjectiveDao(context);
                        List<Frame> affiliationNextCallObjectives = affiliationNextCallObjectiveDao.getByPhysicianAndLegalEntity(
                                dayVisits.get(i).getPhysicianId(), legalEntityId, dayVisits.get(i).getId());
                        if (!affiliationNextCallObjectives.isEmpty()){
                            for (Frame affiliationNextCallObjective : affiliationNextCallObjectives){
                                nextCallObjectives = getNextCallObjectiveNames(affiliationNextCallObjective.getNextCallObjectiveId());
                            }
                        }
                    }
                }
                try{
                    // Visit category 9 forces a single empty objective. It passes the size check
                    // below and so overwrites the visit's objective with an empty string. The
                    // catch keeps a failing getEntityTypeId from stopping the loop.
                    if (dayVisits.get(i).getEntityTypeId() == 9){
                        nextCallObjectives = new ArrayList<>();
                        nextCallObjectives.add("");
                    }
                }catch (Exception e){}
            } else if (activityType == 3){
                /*
                Use the service purpose recorded for the activity
                 */
                List<TaskCounts> activityServicePurposes =
                        new ActivityServicePurposeStore(context).getServicePurposesByActivity(dayVisits.get(i).getId());
                if (!activityServicePurposes.isEmpty()){
                    ServicePurpose servicePurpose = new ServicePurposeDao(context).getById(activityServicePurposes.get(0).getServicePurposeId());
                    nextCallObjectives = new ArrayList<>();
                    nextCallObjectives.add(servicePurpose.getDescription());
                }
            } else if (activityType == 5){
                /*
                Group visit: if an accomplished group visit exists on the current cycle,
                take its current call objective, otherwise the affiliation's objective.
                 */
                int physicianId = dayVisits.get(i).getPhysicianId();
                int legalEntityId = dayVisits.get(i).getLegalEntityId();
                int cycleId = 0;
                try {
                    cycleId = new CycleDao(context)
                            .getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy")
                            .format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(context)))
                            .getTime())).getId();
                } catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
                // Only accomplished type 5 activities linked through GroupVisitPhysician in this
                // cycle can match.
                int matchedActivityId = findGroupVisitActivityId(physicianId, legalEntityId, cycleId);
                if (matchedActivityId > 0){
                    nextCallObjectives = getActivityCurrentCallObjectives(matchedActivityId);
                } else {
                    AffiliationNextCallObjectiveDao affiliationNextCallObjectiveDao =
                            new AffiliationNextCallObjectiveDao(context);
                    List<Frame> affiliationNextCallObjectives = affiliationNextCallObjectiveDao.getByPhysicianAndLegalEntity(
                            dayVisits.get(i).getPhysicianId(), legalEntityId, dayVisits.get(i).getId());
                    if (!affiliationNextCallObjectives.isEmpty()){
                        for (Frame affiliationNextCallObjective : affiliationNextCallObjectives){
                            nextCallObjectives = getNextCallObjectiveNames(affiliationNextCallObjective.getNextCallObjectiveId());
                        }
                    }
                }
                try{
                    if (dayVisits.get(i).getEntityTypeId() == 9){
                        nextCallObjectives = new ArrayList<>();
                        nextCallObjectives.add("");
                    }
                }catch (Exception e){}
            }
            // Only the first entry is kept. For example, a matched activity with two recorded
            // objectives sets the description from the first row the query returns.
            if (nextCallObjectives != null && nextCallObjectives.size() > 0){
                dayVisits.get(i).setNextCallObjective(nextCallObjectives.get(0));
            }
        }
        return dayVisits;
    }
    /*
   *@Function: find activity on the same cycle for physician
    */
    private int findPhysicianActivityId(int physicianId , int legalEntityId , int cycleId){
        // Stays 0 when the query returns no rows, which callers read as no match.
        int activityId = 0;
        open();
        // Ordering compares the year, month and day of Date, then 1-2 and 4-5 of timefrom, as
        // text. For example, "05-03-2024" sorts after "12-02-2024", so the "05-03" row comes last
        // and is returned. Rows equal on those characters come back in no fixed order.
        String where = " select Activity.ID " +
                " from Activity , PhysicianActivity " +
                " where Activity.ID = PhysicianActivity.ActivityID " +
                " and PhysicianActivity.PhysicianID = " + physicianId +
                " and Activity.legalEntityID = " + legalEntityId +
                " and Activity.CycleID = " + cycleId +
                " and Activity.accomplished = 1 " +
                " and Activity.ActType in (2,4) " +
                " ORDER BY  SubStr(Activity.Date,7,4) ASC , SubStr(Activity.Date,4,2) ASC , SubStr(Activity.Date,1,2) ASC ,  SubStr(timefrom,1,2) ASC , SubStr(timefrom,4,2) ASC ";
        database.beginTransaction();
        // The IDs are ints concatenated into the SQL text rather than bound as parameters.
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                // Each row overwrites the value, so the row that sorts last under the ORDER BY is
                // the one returned.
                activityId = cursor.getInt(0);
            }
            // There is no catch here. An exception while reading propagates to the caller after
            // the finally block, and close() below is not reached.
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return activityId;
    }
    /*
*@Function: find activity on the same cycle for group visit
 */
    private int findGroupVisitActivityId(int physicianId , int legalEntityId , int cycleId){
        // Same search as findPhysicianActivityId, but over GroupVisitPhysician links and activity
        // type 5 only.
        int activityId = 0;
        open();
        String where = " select Activity.ID " +
                " from Activity , GroupVisitPhysician " +
                " where Activity.ID = GroupVisitPhysician.ActivityID " +
                " and GroupVisitPhysician.PhysicianID = " + physicianId +
                " and Activity.legalEntityID = " + legalEntityId +
                " and Activity.CycleID = " + cycleId +
                " and Activity.accomplished = 1 " +
                " and Activity.ActType = 5 " +
                " ORDER BY  SubStr(Activity.Date,7,4) ASC , SubStr(Activity.Date,4,2) ASC , SubStr(Activity.Date,1,2) ASC ,  SubStr(timefrom,1,2) ASC , SubStr(timefrom,4,2) ASC";
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                // As in the physician search, the last row after the date and time ordering wins.
                activityId = cursor.getInt(0);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return activityId;
    }
    /*
*@Function: find coaching activity on the same cycle
 */
    private int findPhysicianCoachingActivityId(int physicianId , int legalEntityId , int cycleId){
        // Unlike the other searches, this one does not require the activity to be accomplished,
        // and it orders by ID. It therefore returns the highest type 3 activity ID for the
        // physician, entity and cycle, or 0 if there is none.
        int activityId = 0;
        open();
        String where = " select Activity.ID " +
                " from Activity , PhysicianActivity " +
                " where Activity.ID = PhysicianActivity.ActivityID " +
                " and PhysicianActivity.PhysicianID = " + physicianId +
                " and Activity.legalEntityID = " + legalEntityId +
                " and Activity.CycleID = " + cycleId +
                " and Activity.ActType = 3 ORDER BY Activity.ID ASC";
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                activityId = cursor.getInt(0);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return activityId;
    }
    /*
    *@Function: find activity on the same cycle for Department
     */
    private int findDepartmentActivityId(int departmentId , int legalEntityId , int cycleId){
        // departmentId is compared with DepartmentActivity.SpecialityID; fillNextCallObjectives
        // passes the visit's speciality ID here. Only accomplished type 1 activities in the given
        // cycle match.
        int activityId = 0;
        open();
        String where = " select Activity.ID " +
                " from Activity , DepartmentActivity " +
                " where Activity.ID = DepartmentActivity.ActivityID " +
                " and DepartmentActivity.LegalEntityID = " + legalEntityId +
                " and DepartmentActivity.SpecialityID = " + departmentId +
                " and Activity.CycleID = " + cycleId +
                " and Activity.accomplished = 1 " +
                " and Activity.ActType = 1 " +
                " ORDER BY  SubStr(Activity.Date,7,4) ASC , SubStr(Activity.Date,4,2) ASC , SubStr(Activity.Date,1,2) ASC ,  SubStr(timefrom,1,2) ASC , SubStr(timefrom,4,2) ASC ";
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                // The last row in date and time order wins, as in the other searches.
                activityId = cursor.getInt(0);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return activityId;
    }
    /*
    *@Function: Return next call objective for next call objective id
     */
    private ArrayList<String> getNextCallObjectiveNames(int nextCallObjectiveId){
        // Descriptions of the objective with this ID. The list is empty when no row has that ID,
        // for example an ID of 0.
        ArrayList<String> nextCallObjectivges = new ArrayList<>();
        open();
        String where = " select nextCallObjective.Description " +
                " from nextCallObjective  " +
                " where nextCallObjective.ID = " + nextCallObjectiveId;
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                nextCallObjectivges.add(name);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return nextCallObjectivges;
    }
    /*
    *@Function: Return next call objectives recorded for an activity
     */
    private ArrayList<String> getActivityNextCallObjectives(int activityId){
        // Descriptions linked to the activity through the NextCallObjectiveID column of
        // ActivityNextCallObjective. fillNextCallObjectives keeps only the first one.
        ArrayList<String> nextCallObjectivges = new ArrayList<>();
        open();
        String where = " select nextCallObjective.Description " +
                " from nextCallObjective , ActivityNextCallObjective , Activity " +
                " where nextCallObjective.ID = ActivityNextCallObjective.NextCallObjectiveID " +
                " and ActivityNextCallObjective.ActivityID = " + activityId;
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                nextCallObjectivges.add(name);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return nextCallObjectivges;
    }
    /*
    *@Function: Return current call objectives recorded for an activity
     */
    private ArrayList<String> getActivityCurrentCallObjectives(int activityId){
        // Same lookup as getActivityNextCallObjectives, but through CurrentCallObjectiveID. It is
        // used for approved visits under the coaching filter and for every matched group visit.
        ArrayList<String> nextCallObjectivges = new ArrayList<>();
        open();
        String where = " select nextCallObjective.Description " +
                " from nextCallObjective , ActivityNextCallObjective , Activity " +
                " where nextCallObjective.ID = ActivityNextCallObjective.CurrentCallObjectiveID " +
                " and ActivityNextCallObjective.ActivityID = " + activityId;
        database.beginTransaction();
        Cursor cursor = database.rawQuery(where, null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                nextCallObjectivges.add(name);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return nextCallObjectivges;
    }

}
