/*
 * Reads and writes rows of the SQLite Activity table and of the link tables that tie activities to
 * physicians, group visits, departments and extra physicians, turning each row into an Activity2
 * through readActivity. Query and update methods each open the shared database through the helper,
 * run raw SQL and close it again, so the database field only holds a usable handle between those
 * two calls. Queries treat Void = 1 as an active row, keep Date as dd-MM-yyyy text, and use
 * '01-01-1900' for an unplanned activity. Local edits set IsUpdated = 1 and IsSubmitted = 0,
 * getUnsyncedActivities collects those rows, and markActivitiesSubmitted or the sync save methods
 * settle them. Most edits are also recorded through logActivityEvent.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry2;
import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Methods run on the calling thread and cache no rows, so every result is read fresh from the
 * database at the time of the call.
 */
public class ActivityDatabase {

    /**
     * Set by openDatabase on each call and used until closeDatabase. It stays null until the first
     * openDatabase, so code that touches it directly must open first.
     */
    public SQLiteDatabase database; // reference to OpenHelper's database
    /**
     * Taken once in the constructor from MedRepDatabaseHelper.getInstance. openDatabase and
     * closeDatabase do nothing when it is null.
     */
    public MedRepDatabaseHelper dbHelper;
    /**
     * Used for the TeamDao and ActivityLogDao instances, for the shared preferences read in
     * getActivitiesByIdsForUser, and for the country time zone lookups.
     */
    Context context;

    public ActivityDatabase(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Each query or update calls this first and closeDatabase last. When dbHelper is null the
     * database field keeps whatever it held before.
     */
    public void openDatabase() {
        if (dbHelper != null) {
            database = dbHelper.openDatabase();
        }
    }

    /**
     * Does not clear the database field; the next openDatabase call replaces it.
     */
    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    // Find Activity Methods
    public int countPhysicianVisitsByDate(String ActivityDate) {
        openDatabase();
        int activityCount = 0;
        // The transaction only surrounds a read. Ending it in finally means a failure while
        // reading still ends it, and setTransactionSuccessful is reached only after the loop
        // finishes.
        database.beginTransaction();
        // Counts active rows on the exact date text that have ActType 2, 3 or 4, at least one
        // PhysicianActivity link, and a LegalEntityID present in LegalEntity. The date is bound as
        // an argument, so it must be in the stored dd-MM-yyyy form to match.
        String dbQuery = "SELECT COUNT(ID) AS NumberOfActivity  FROM  Activity WHERE (Date = ?) AND (ActType in (2,3,4)) AND (Void = 1) AND Activity.ID in ( Select ActivityID from PhysicianActivity ) AND Activity.LegalEntityID in ( Select ID from LegalEntity ) ";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(ActivityDate)});
        try {
            // COUNT without GROUP BY yields exactly one row, so the loop runs once and reports 0
            // when nothing matches.
            while (cursor.moveToNext()) {
                activityCount = readActivityCount(cursor);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public int countGroupVisitsByDate(String ActivityDate) {
        openDatabase();
        int activityCount = 0;
        database.beginTransaction();
        // The same count as countPhysicianVisitsByDate, but for ActType 5 rows linked through
        // GroupVisitPhysician.
        String dbQuery = "SELECT COUNT(ID) AS NumberOfActivity  FROM  Activity WHERE (Date = ?) AND (ActType in (5)) AND (Void = 1) AND Activity.ID in ( Select ActivityID from GroupVisitPhysician ) AND Activity.LegalEntityID in ( Select ID from LegalEntity ) ";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(ActivityDate)});
        try {
            while (cursor.moveToNext()) {
                activityCount = readActivityCount(cursor);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public List<Activity2> getPendingActivitiesForEntity(int LegalEntityID) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Pending here means active, not accomplished, ActType other than 3 and NotVisitedReasonID
        // 0, so visits with a not-visited reason are left out. The entity ID is concatenated into
        // the SQL as an int.
        String dbQuery = "SELECT * FROM  Activity WHERE (Void = 1) AND (Accomplished = 0) AND (ActType != 3) AND (LegalEntityId = " + LegalEntityID + " ) and NotVisitedReasonID = 0 ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                // Rows come back in database order, one Activity2 per row. An entity with no
                // pending rows gives an empty list, never null.
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getUnsavedPendingActivitiesForEntity(int LegalEntityID) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Narrower than getPendingActivitiesForEntity: it also requires Saved = 0 and
        // CoachingVisitID = 0.
        String dbQuery = "SELECT * FROM  Activity WHERE (Void = 1) AND (Accomplished = 0) AND (Saved = 0) AND (ActType != 3) AND (LegalEntityId = " + LegalEntityID + " ) and NotVisitedReasonID = 0 and CoachingVisitID = 0 ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getAccomplishedPhysicianActivities(int PhysicianId, int LegalEntityID) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // The ORDER BY rebuilds the dd-MM-yyyy text as yyyy-MM-dd with substr (year from position
        // 7, month from 4, day from 1) so date() can sort chronologically, newest first. Sorting
        // the raw text would order by day of month first.
        String dbQuery = "SELECT Activity.* FROM  Activity Join PhysicianActivity on Activity.ID = PhysicianActivity.ActivityID  WHERE (Activity.Accomplished = 1) AND (Activity.Void = 1) AND (Activity.LegalentityID = " + LegalEntityID + ") AND (PhysicianActivity.PhysicianID = " + PhysicianId + ") " + "ORDER By date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) DESC ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getAccomplishedGroupVisits(int PhysicianId, int LegalEntityID) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Returns group visits the physician took part in. There is no ORDER BY, so rows come in
        // database order, unlike the physician and department variants.
        String dbQuery = "SELECT Activity.* FROM  Activity Join GroupVisitPhysician on Activity.ID = GroupVisitPhysician.ActivityID  WHERE (Activity.Accomplished = 1) AND (Activity.Void = 1) AND (Activity.LegalentityID = " + LegalEntityID + ") AND (GroupVisitPhysician.PhysicianID = " + PhysicianId + ") ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getAccomplishedDepartmentActivities(int SpecialityId, int LegalEntityID) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Matches department links by SpecialityID instead of physician and uses the same
        // rebuilt-date ordering, newest first.
        String dbQuery = "SELECT Activity.* FROM  Activity Join DepartmentActivity on Activity.ID = DepartmentActivity.ActivityID  " +
                "WHERE (Activity.Accomplished = 1) AND (Activity.Void = 1) AND (Activity.LegalentityID = " + LegalEntityID + ") AND (DepartmentActivity.SpecialityID = " + SpecialityId + ") " +
                "ORDER By date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) DESC  ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }

        closeDatabase();
        return activities;
    }

    public List<Activity2> getAllVoidActivities() {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Void = 1 is what readActivity maps to an active activity, so this returns every active
        // row regardless of type or state.
        String dbQuery = "SELECT * FROM  Activity WHERE (Void = 1) ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public int countAccomplishedActivities(int activityType) {
        openDatabase();
        int activityCount = 0;

        // Counts every active, accomplished row by stepping through a SELECT * cursor; the count
        // is the number of steps taken.
        String dbQuery = "SELECT * FROM  Activity WHERE (Void = 1) and (Accomplished = 1) ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public int countAccomplishedCoachingVisits() {
        openDatabase();
        int activityCount = 0;

        // Steps through and counts only ActType 3 rows that are active and accomplished.
        String dbQuery = "SELECT * FROM  Activity WHERE (Void = 1) and (Accomplished = 1) and (ActType = 3) ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public List<Activity2> getActivitiesForDate(String ActivityDate) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // Includes ActType 1, 2 and 3 only; getVisitActivitiesForDate below also takes ActType 4.
        String dbQuery = "SELECT *  FROM  Activity WHERE (Date = ?) AND (ActType in (1,2,3)) AND (Void = 1) ";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(ActivityDate)});
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getVisitActivitiesForDate(String ActivityDate) {
        openDatabase();

        List<Activity2> activities = new ArrayList<Activity2>();

        // The same as getActivitiesForDate, with ActType 4 added.
        String dbQuery = "SELECT *  FROM  Activity WHERE (Date = ?) AND (ActType in (1,2,3,4)) AND (Void = 1) ";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(ActivityDate)});
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);
                activities.add(pending);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getActivitiesForPhysicianOnDate(String dateStr, int legalEntityId, int physicianId) {
        openDatabase();
        // Three reads share one transaction, which finally ends even if any of them throws.
        database.beginTransaction();

        List<Activity2> activities = new ArrayList<>();
        String[] dateArgs = new String[]{String.valueOf(dateStr)};

        // Physician Visit
        String dbQuery = "select * from activity inner join " +
                " physicianactivity on physicianactivity.activityid = activity.id and physicianactivity.physicianid = " + physicianId +
                " where activity.legalentityid = " + legalEntityId + " and activity.date = ? and activity.void = 1  ";
        // The physician filter sits in the join condition, and entity, date and Void = 1 sit in
        // WHERE. With an inner join the effect is the same as filtering in WHERE.
        Cursor cursor = database.rawQuery(dbQuery, dateArgs);
        try {
            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }

            // Group Visit
            dbQuery = "select * from activity inner join " +
                    " GroupVisitPhysician on GroupVisitPhysician.activityid = activity.id and GroupVisitPhysician.physicianid = " + physicianId +
                    " where activity.legalentityid = " + legalEntityId + " and activity.date = ? and activity.void = 1  ";
            // The previous cursor is closed before the variable is reassigned, because the finally
            // block can only close the cursor the variable holds last.
            cursor.close();
            cursor = database.rawQuery(dbQuery, dateArgs);

            // Results are appended in the order physician links, group visit links, extra
            // physician links. An activity linked through more than one of these tables appears
            // once per table.
            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }

            // Other physician visit
            dbQuery = "select * from activity inner join " +
                    " MultiplePhysicianActivity on MultiplePhysicianActivity.activityid = activity.id and MultiplePhysicianActivity.physicianid = " + physicianId +
                    " where activity.legalentityid = " + legalEntityId + " and activity.date = ? and activity.void = 1  ";
            cursor.close();
            cursor = database.rawQuery(dbQuery, dateArgs);

            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getDepartmentActivitiesOnDate(String dateStr, int legalEntityId, int specialityId) {
        openDatabase();
        database.beginTransaction();

        List<Activity2> activities = new ArrayList<>();
        // Department
        String dbQuery = "select * from activity inner join " +
                " DepartmentActivity on Departmentactivity.activityid = activity.id and Departmentactivity.Specialityid = " + specialityId +
                " where activity.legalentityid = " + legalEntityId + " and activity.date = ? and activity.void = 1  ";

        // Runs one department query for the speciality, the entity and the exact date text, active
        // rows only.
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(dateStr)});
        try {
            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getUnplannedPhysicianActivities(int legalEntityId, int physicianId) {
        openDatabase();
        database.beginTransaction();

        List<Activity2> activities = new ArrayList<>();

        // Unplanned rows are those dated '01-01-1900' with CreatedBy = 1. There is no Void filter,
        // so rows with Void = 0 are returned too.
        String dbQuery = "select * from activity inner join " +
                " physicianactivity on physicianactivity.activityid = activity.id and physicianactivity.physicianid = " + physicianId +
                " where activity.legalentityid = " + legalEntityId + " and activity.date = '01-01-1900' and Activity.CreatedBy = 1   ";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<Activity2> getUnplannedDepartmentActivities(int legalEntityId, int specialityId) {
        openDatabase();
        database.beginTransaction();

        List<Activity2> activities = new ArrayList<>();

        // The department counterpart of getUnplannedPhysicianActivities, matched by speciality and
        // entity and also without a Void filter.
        String dbQuery = "select * from activity inner join " +
                " Departmentactivity on Departmentactivity.activityid = activity.id and departmentactivity.specialityid = " + specialityId +
                " where activity.legalentityid = " + legalEntityId + " and activity.date = '01-01-1900' and activity.CreatedBy = 1  ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 visit = readActivity(cursor);
                activities.add(visit);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    public List<CalendarEvent> getGroupVisitSummaries() {
        openDatabase();
        database.beginTransaction();
        List<CalendarEvent> events = new ArrayList<CalendarEvent>();

        // GROUP BY Activity.ID collapses an activity linked to several physicians into one event.
        // FirstName then comes from one of those joined physician rows, as chosen by SQLite.
        String dbQuery = " select Distinct Activity.Date, Activity.IsSubmitted, Activity.timeFrom,  Activity.AccomplishTime ,  Activity.timeTo, " +
                " Activity.Accomplished, Activity.Saved,  Activity.ActType, Activity.PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID ,  Activity.NotVisitedReasonID AS NotVisitedReasonID ,  Activity.NotVisitedStatus AS NotVisitedStatus , " +
                " Physician.FirstName, Activity.ID  from Activity INNER JOIN  GroupVisitPhysician on  Activity.ID = GroupVisitPhysician.ActivityID INNER JOIN Physician  " +
                "on Physician.ID = GroupVisitPhysician.PhysicianID  WHERE  (Activity.ActType in (5)) AND Activity.Void = 1 Group By Activity.ID";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                CalendarEvent item = new CalendarEvent();
                // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent from
                // the select list, so every column read in this loop must stay in the query above.
                item.title = (cursor.getString(cursor.getColumnIndexOrThrow("FirstName")));
                item.date = (cursor.getString(cursor.getColumnIndexOrThrow("Date")));
                item.id = (cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                item.isSubmitted = (cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                item.accomplished = (cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
                item.saved = (cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
                item.actType = (cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
                item.timeFrom = (cursor.getString(cursor.getColumnIndexOrThrow("timeFrom")));
                item.timeTo = (cursor.getString(cursor.getColumnIndexOrThrow("timeTo")));
                item.accomplishTime = (cursor.getString(cursor.getColumnIndexOrThrow("AccomplishTime")));
                item.coachingVisitId = (cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
                item.plannedAccompaniedVisit = (cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
                item.notVisitedReasonId = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
                item.notVisitedStatus = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
                events.add(item);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();

        return events;
    }

    public List<CalendarEvent> getPhysicianVisitSummaries() {
        openDatabase();
        database.beginTransaction();

        List<CalendarEvent> events = new ArrayList<CalendarEvent>();

        // Without GROUP BY, DISTINCT compares whole rows including FirstName, so an activity with
        // two linked physicians yields two events with the same ID.
        String dbQuery = " select Distinct Activity.Date, Activity.IsSubmitted, Activity.timeFrom,  Activity.timeTo,  Activity.AccomplishTime , " +
                " Activity.Accomplished, Activity.Saved,  Activity.ActType, Activity.PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID ,  Activity.NotVisitedReasonID AS NotVisitedReasonID ," +
                "  Activity.NotVisitedStatus AS NotVisitedStatus ,  Physician.FirstName, Activity.ID  " +
                "from Activity INNER JOIN  PhysicianActivity on  Activity.ID = PhysicianActivity.ActivityID INNER JOIN Physician  " +
                "on Physician.ID = PhysicianActivity.PhysicianID  WHERE  (Activity.ActType in (2,3)) AND Activity.Void = 1";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                CalendarEvent item = new CalendarEvent();
                item.title = (cursor.getString(cursor.getColumnIndexOrThrow("FirstName")));
                item.date = (cursor.getString(cursor.getColumnIndexOrThrow("Date")));
                item.id = (cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                item.isSubmitted = (cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                item.accomplished = (cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
                item.saved = (cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
                item.actType = (cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
                item.timeFrom = (cursor.getString(cursor.getColumnIndexOrThrow("timeFrom")));
                item.timeTo = (cursor.getString(cursor.getColumnIndexOrThrow("timeTo")));
                item.accomplishTime = (cursor.getString(cursor.getColumnIndexOrThrow("AccomplishTime")));
                item.coachingVisitId = (cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
                item.plannedAccompaniedVisit = (cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
                item.notVisitedReasonId = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
                item.notVisitedStatus = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
                events.add(item);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();

        return events;
    }

    public List<CalendarEvent> getOtherPhysicianVisitSummaries() {
        openDatabase();
        database.beginTransaction();

        List<CalendarEvent> events = new ArrayList<CalendarEvent>();

        // The same shape as getPhysicianVisitSummaries, but for ActType 4 rows, still linked
        // through PhysicianActivity.
        String dbQuery = " select Distinct Activity.Date, Activity.IsSubmitted, Activity.timeFrom,  Activity.timeTo,  Activity.AccomplishTime , " +
                " Activity.Accomplished, Activity.Saved,  Activity.ActType, Activity.PlannedAccompaniedVisit , " +
                " Activity.CoachingVisitID ,  Activity.NotVisitedReasonID AS NotVisitedReasonID ,  Activity.NotVisitedStatus AS NotVisitedStatus ,  Physician.FirstName, Activity.ID  " +
                "from Activity INNER JOIN  PhysicianActivity on  Activity.ID = PhysicianActivity.ActivityID INNER JOIN Physician  " +
                "on Physician.ID = PhysicianActivity.PhysicianID  WHERE  (Activity.ActType in (4)) AND Activity.Void = 1";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                CalendarEvent item = new CalendarEvent();
                item.title = (cursor.getString(cursor.getColumnIndexOrThrow("FirstName")));
                item.date = (cursor.getString(cursor.getColumnIndexOrThrow("Date")));
                item.id = (cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                item.isSubmitted = (cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                item.accomplished = (cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
                item.saved = (cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
                item.actType = (cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
                item.timeFrom = (cursor.getString(cursor.getColumnIndexOrThrow("timeFrom")));
                item.timeTo = (cursor.getString(cursor.getColumnIndexOrThrow("timeTo")));
                item.accomplishTime = (cursor.getString(cursor.getColumnIndexOrThrow("AccomplishTime")));
                item.coachingVisitId = (cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
                item.plannedAccompaniedVisit = (cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
                item.notVisitedReasonId = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
                item.notVisitedStatus = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
                events.add(item);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();

        return events;
    }

    public List<CalendarEvent> getDepartmentVisitSummaries() {
        openDatabase();
        database.beginTransaction();

        List<CalendarEvent> events = new ArrayList<CalendarEvent>();

        // The inner join with departmentfrequency drops department activities whose speciality and
        // entity pair has no frequency row. Both ActType 1 and ActType 3 are included.
        String dbQuery = "SELECT Distinct Activity.Date, Activity.Accomplished, Activity.timeFrom, Activity.timeTo,  Activity.AccomplishTime , " +
                " Activity.ID, LegalEntity.Name, Activity.PlannedAccompaniedVisit ,  Activity.CoachingVisitID ,  Activity.NotVisitedReasonID AS NotVisitedReasonID ,  " +
                "Activity.NotVisitedStatus AS NotVisitedStatus ,  Speciality.Description, Activity.Saved,  Activity.IsSubmitted, Activity.ActType  From Activity " +
                "INNER JOIN DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID INNER JOIN LegalEntity ON Activity.LegalEntityID = LegalEntity.ID " +
                "INNER JOIN Speciality ON DepartmentActivity.SpecialityID = Speciality.ID  INNER JOIN departmentfrequency on departmentactivity.specialityid = departmentfrequency.specialityid and departmentactivity.legalentityid = departmentfrequency.legalentityid  WHERE  (Activity.ActType in (1,3)) AND Activity.Void = 1";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                CalendarEvent item = new CalendarEvent();
                // The title joins the legal entity name and the speciality description with " , ",
                // so a name N and a description D give "N , D".
                item.title = (cursor.getString(cursor.getColumnIndexOrThrow("Name")) + " , " + cursor.getString(cursor.getColumnIndexOrThrow("Description")));
                item.date = (cursor.getString(cursor.getColumnIndexOrThrow("Date")));
                item.id = (cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                item.isSubmitted = (cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                item.accomplished = (cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
                item.saved = (cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
                item.actType = (cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
                item.timeFrom = (cursor.getString(cursor.getColumnIndexOrThrow("timeFrom")));
                item.timeTo = (cursor.getString(cursor.getColumnIndexOrThrow("timeTo")));
                item.accomplishTime = (cursor.getString(cursor.getColumnIndexOrThrow("AccomplishTime")));
                item.coachingVisitId = (cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
                item.plannedAccompaniedVisit = (cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
                item.notVisitedReasonId = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
                item.notVisitedStatus = (cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
                events.add(item);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();

        return events;
    }

    /**
     * Expects the COUNT column to be aliased as NumberOfActivity; the three count-by-date methods
     * rely on that alias.
     */
    public int readActivityCount(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfActivity"));
    }

    public int countDepartmentVisitsByDate(String Date) {
        openDatabase();
        database.beginTransaction();
        int activityCount = 0;
        // Uses the same departmentfrequency join as getDepartmentVisitSummaries but counts ActType
        // 1 only.
        String dbQuery = "SELECT COUNT(ID) AS NumberOfActivity  FROM  Activity WHERE (Date = ?) AND (ActType in (1)) AND (Void = 1) AND Activity.ID in ( Select ActivityID from DepartmentActivity join departmentfrequency on departmentactivity.specialityid = departmentfrequency.specialityid AND departmentactivity.legalentityid = departmentfrequency.legalentityid ) AND Activity.LegalEntityID in (Select ID from LegalEntity) ";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(Date)});
        try {
            while (cursor.moveToNext()) {
                activityCount = readActivityCount(cursor);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();
        return activityCount;
    }

    public Activity2 getVoidActivityById(int activityId) {
        openDatabase();
        Activity2 activity = null;

        database.beginTransaction();
        // Returns null when the ID does not exist or when the row's Void is anything other than 1.
        String dbQuery = "select Activity.* from Activity Where Void = 1 and ID = " + activityId;
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            // If more than one row matched, the last one read would be returned.
            while (cursor.moveToNext()) {
                activity = readActivity(cursor);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();
        return activity;
    }

    public Activity2 getActivityById(int activityId) {
        openDatabase();
        Activity2 activity = null;

        database.beginTransaction();
        // Unlike getVoidActivityById, the Void flag is not checked, so inactive rows are returned
        // too. The result is null when the ID is absent.
        String dbQuery = "select Activity.* from Activity Where ID = " + activityId;
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activity = readActivity(cursor);
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        closeDatabase();
        return activity;
    }

    /**
     * The id of the physician's latest visit at the legal entity (by date, then id); 0 when there
     * is none.
     */
    public int getLatestPhysicianActivityId(int physicianId, int legalEntityId) {
        openDatabase();
        int activityId = 0;
        // Neither Void nor ActType is filtered. Ties on the rebuilt date are broken by the higher
        // ID, and limit 1 keeps only the newest row.
        Cursor cursor = database.rawQuery("select Activity.ID from Activity join PhysicianActivity on PhysicianActivity.ActivityID = Activity.ID"
                + " where PhysicianActivity.PhysicianID = ? and Activity.LegalEntityID = ?"
                + " order by date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) desc, Activity.ID desc limit 1",
                new String[]{String.valueOf(physicianId), String.valueOf(legalEntityId)});
        try {
            if (cursor.moveToNext()) {
                // Index 0 is the only selected column, Activity.ID.
                activityId = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityId;
    }

    // expects the GUID already wrapped in quotes
    public Activity2 getActivityByGuidRaw(String guid) {
        openDatabase();
        // The argument is inserted into the SQL verbatim; the sync methods below build it as a
        // single-quoted GUID.
        String dbQuery = "select Activity.* from Activity Where   GUID = " + guid + " ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        Activity2 activity = null;
        try {
            // The result is null when no row matches; when several rows match, the last one read
            // is kept.
            while (cursor.moveToNext()) {
                activity = readActivity(cursor);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activity;
    }

    public Activity2 getActivityByGuid(String guid) {
        openDatabase();
        // The GUID is bound as an argument, so plain text without quotes is passed. String.valueOf
        // turns a null argument into the text "null".
        String dbQuery = "select Activity.* from Activity where GUID = ?";
        Cursor cursor = database.rawQuery(dbQuery, new String[]{String.valueOf(guid)});
        Activity2 activity = null;
        try {
            while (cursor.moveToNext()) {
                activity = readActivity(cursor);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activity;
    }

    public Activity2 findActivityById(int id) {
        openDatabase();
        // The same lookup as getActivityById, without the surrounding transaction.
        String dbQuery = "select Activity.* from Activity Where ID = " + id;
        Cursor cursor = database.rawQuery(dbQuery, null);
        Activity2 activity = null;
        try {
            while (cursor.moveToNext()) {
                activity = readActivity(cursor);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activity;
    }

    public int countUnsubmittedUpdatedActivities() {
        openDatabase();
        List<Activity2> Activities = new ArrayList<Activity2>();
        // Every matching row is fully mapped just to be counted. The condition is the one
        // getUnsyncedActivities uses, but without its 400-row limit.
        String dbQuery = "select Activity.* from Activity Where IsSubmitted = 0 and IsUpdated = 1";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 activity = readActivity(cursor);
                Activities.add(activity);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return Activities.size();
    }

    /**
     * Collects, as strings headed by "0", the distinct numbers of accomplished visits per
     * physician and entity pair, per group visit physician and entity pair, and per speciality and
     * entity pair. For example, physician counts 2, 2 and 5 arrive as 2 and 5 after DISTINCT, and
     * group counts 5 and 1 add only 1, giving ["0", "2", "5", "1"].
     */
    public ArrayList<String> getDoneVisitCounts() {
        openDatabase();
        String dbQuery = "";
        dbQuery = "SELECT  distinct COUNT( Activity.ID) as donevisits  FROM    Activity JOIN   PhysicianActivity ON PhysicianActivity.ActivityID = Activity.ID  " +
                "WHERE Activity.Void = 1 AND Activity.ActType in (1,2,3,4,5) AND Activity.Accomplished  = 1 group by PhysicianActivity.PhysicianID,Activity.LegalEntityID";
        Cursor cursor = database.rawQuery(dbQuery, null);
        ArrayList<String> visitsCount = new ArrayList<>();
        // The "0" entry is always first, ahead of any counted value.
        visitsCount.add("0");
        try {
            while (cursor.moveToNext()) {
                int activityCount = (cursor.getInt(cursor.getColumnIndexOrThrow("donevisits")));
                // Values from the first query are appended without a duplicate check. DISTINCT
                // already makes them unique, and a group count is at least 1, so none equals the
                // seeded "0".
                visitsCount.add("" + activityCount);
            }

            dbQuery = "SELECT  distinct COUNT( Activity.ID) as donevisits  FROM    Activity JOIN   GroupVisitPhysician ON GroupVisitPhysician.ActivityID = Activity.ID  " +
                    "WHERE Activity.Void = 1 AND Activity.ActType in (5) AND Activity.Accomplished  = 1 group by GroupVisitPhysician.PhysicianID,Activity.LegalEntityID ";
            cursor.close();
            cursor = database.rawQuery(dbQuery, null);
            while (cursor.moveToNext()) {
                int activityCount = (cursor.getInt(cursor.getColumnIndexOrThrow("donevisits")));
                String countStr = ("" + activityCount);
                boolean containsStr = false;
                // A linear scan of the collected strings; a count already present, such as "5", is
                // not added again.
                for (String st : visitsCount) {
                    if (st.equals(countStr)) {
                        containsStr = true;
                    }
                }
                if (containsStr == false)
                    visitsCount.add(countStr);
            }

            // Department links are grouped by speciality and entity instead of physician, with
            // ActType 1 only.
            dbQuery = "SELECT  distinct COUNT( Activity.ID) as donevisits  FROM    Activity JOIN   DepartmentActivity ON DepartmentActivity.ActivityID = Activity.ID  " +
                    "WHERE Activity.Void = 1 AND Activity.ActType in (1) AND Activity.Accomplished  = 1 group by DepartmentActivity.SpecialityID,Activity.LegalEntityID ";
            cursor.close();
            cursor = database.rawQuery(dbQuery, null);
            while (cursor.moveToNext()) {
                int activityCount = (cursor.getInt(cursor.getColumnIndexOrThrow("donevisits")));
                String countStr = ("" + activityCount);
                boolean containsStr = false;
                for (String st : visitsCount) {
                    if (st.equals(countStr)) {
                        containsStr = true;
                    }
                }
                if (containsStr == false)
                    visitsCount.add(countStr);
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return visitsCount;
    }

    public int countAllUnsyncedRecords() {
        openDatabase();
        String dbQuery = "";
        int activityCount = 0;

        // Each table below adds one per row with IsSubmitted = 0 and IsUpdated = 1. The total
        // mixes Activity rows with legal entity, roster, person, affiliation, vacation, department
        // and physician rows.
        dbQuery = "select Activity.* from Activity Where IsSubmitted = 0 and IsUpdated = 1";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select LegalEntity.* from LegalEntity Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select Roster.* from Roster Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select Person.* from Person Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select Affiliation.* from Affiliation Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select PersonVacation.* from PersonVacation Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select Department.* from Department Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        // DISTINCT over PhysicianID and LegalEntityID counts each pair once, however many product
        // pack rows it has.
        dbQuery = "select distinct PhysicianID, LegalEntityID from AffiliationProductPack Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }

        dbQuery = "select distinct PhysicianID, LegalEntityID from AffiliationCompetitorPack Where IsSubmitted = 0 and IsUpdated = 1";
        cursor = database.rawQuery(dbQuery, null);
        try {
            // competitor packs are walked but not counted
            while (cursor.moveToNext()) {
            }
        } finally {
            cursor.close();
        }
        // Physician rows are the last ones added to the total.
        dbQuery = "select Physician.* from Physician Where IsSubmitted = 0 and IsUpdated = 1 ";
        cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public List<Activity2> getActivitiesByIdsForUser(String Ids) {
        openDatabase();
        List<Activity2> Activities = new ArrayList<Activity2>();
        // Preferences are read from the application context under the "sp_medicalrep_data" name.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // userId is the stored "userId" when a "userName" entry exists (-1 if "userId" itself is
        // absent), and 0 when no "userName" entry exists. Without a stored user name, only rows
        // with CreatedBy = 0 can match.
        int userId = (prefs.contains("userName") ? prefs.getInt("userId", -1) : 0);
        // Ids must be a comma-separated list of numbers; it goes into the IN clause verbatim.
        String dbQuery = "select Activity.* from Activity where ID in ( " + Ids + " ) and CreatedBy = " + userId + " ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 activity = readActivity(cursor);
                Activities.add(activity);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return Activities;
    }

    public int countRecentUnaccomplishedActivities() {
        openDatabase();
        int activityCount = 0;

        // A row counts when its date text is not the unplanned value, lies between the cycle's
        // startdate and enddate compared as stored text, and, rebuilt as yyyy-MM-dd, is no earlier
        // than two days before today in UTC, since SQLite's 'now' is UTC. It must also be active
        // and not accomplished.
        String dbQuery = "select * from activity where date != '01-01-1900' and date >= ( select startdate from cycle ) and date <= ( select enddate from cycle ) and date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) >= strftime('%Y-%m-%d','now','-2 day') and Accomplished = 0 and Void = 1";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }


    public int countNotVisitedByType(int typeId) {
        openDatabase();
        int activityCount = 0;

        // The type ID is concatenated into the SQL. Only active rows with NotVisitedStatus = 1 are
        // counted.
        String dbQuery = "select * from activity where Void = 1 and ActType = " + typeId + " and NotVisitedStatus = 1";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public int countRecentSavedActivities() {
        openDatabase();
        int activityCount = 0;

        // The same window as countRecentUnaccomplishedActivities, narrowed to rows with Saved = 1.
        String dbQuery = "select * from activity where date != '01-01-1900' and date >= ( select startdate from cycle ) and date <= ( select enddate from cycle ) " +
                "and date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) >= strftime('%Y-%m-%d','now','-2 day') " +
                "and Accomplished = 0 and Saved = 1 and Void = 1";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    public int countActivitiesDatedTwoDaysAgo() {
        openDatabase();
        int activityCount = 0;

        // strftime('%d-%m-%Y') formats the UTC date two days ago in the stored dd-MM-yyyy form, so
        // only rows on exactly that day match.
        String dbQuery = "select * from activity where date != '01-01-1900' and date >= ( select startdate from cycle ) and date <= ( select enddate from cycle ) and date = strftime('%d-%m-%Y','now','-2 day') and Accomplished = 0 and Void = 1";

        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                activityCount++;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        return activityCount;
    }

    /**
     * Returns today minus the team's grace period as yyyyMMdd text, or "" when no row comes back
     * or reading fails.
     */
    public String getEarliestDateAfterCycleOffset(String CycleStart) {
        String earliestDate = "", earliestDate2 = "", cycleStartDate = CycleStart;

        TeamDao teamDao = new TeamDao(context);
        // Requires a Team for the logged-in person, because getGracePeriod is called on the result
        // directly.
        Team team = teamDao.getByPersonId(AppUtils.getLoginSession(context).getId());

        int cycleOffSet = 0;
        cycleOffSet = team.getGracePeriod();

        openDatabase();

        // The grace period in days becomes the strftime modifier, so 3 gives '-3 day'. The WHERE
        // clause compares that value with the cycle start rebuilt from the bound argument, which
        // is bound three times, once per substr. When the comparison fails, no row comes back.
        String dbQuery = "Select strftime('%Y%m%d','now','-" + cycleOffSet + " day') as 'date' " + "Where date <= strftime(substr(?,7,4) || '' || substr(?,4,2) || '' || substr(?,0,3))";
        String startArg = String.valueOf(cycleStartDate);

        Cursor cursor = database.rawQuery(dbQuery, new String[]{startArg, startArg, startArg});

        try {
            while (cursor.moveToNext()) {
                earliestDate2 = (cursor.getString(cursor.getColumnIndexOrThrow("date")));
                earliestDate = earliestDate2;
            }
        } catch (Exception ce) {
            // A read error gives "" just like an empty result, so callers cannot tell the two
            // apart.
            earliestDate = "";

        } finally {
            cursor.close();
        }
        closeDatabase();
        return earliestDate;
    }

    /*
     * Activity Log Event
     */

    public boolean logActivityEvent(String Query, String ParamGUID, String msgtoWrite) {
        // Writes a log row, backs up the database, then sends a Firebase Analytics "Activity_Log"
        // event. Any exception along the way returns false, and steps already done stay done.
        try {
            ActivityLogEntry2 activityLog = new ActivityLogEntry2();
            activityLog.setSqliteQuery(Query);
            activityLog.setMoreinfo(msgtoWrite);
            activityLog.setGuid(ParamGUID);

            ActivityLogDao logger = new ActivityLogDao(context);
            logger.insertOne(activityLog);
            // The backup runs on every logged event, so each update, reset or unplan that logs
            // also triggers it.
            AppUtils.backupDatabaseToExternal(context);

            Bundle bundle = new Bundle();
            bundle.putString("more_info", msgtoWrite);
            bundle.putString("GUID", ParamGUID);
            // The user ID comes from the login session; the event also carries the message text
            // and the GUID as given.
            bundle.putString("userid", "" + AppUtils.getLoginSession(context).getId());
            SimpleDateFormat format = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar localDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // The "token" value is the Firebase instance ID token, then a space, then the current
            // time in the country time zone as dd-MM-yyyy HH:mm:ss.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken() + " " + format.format(localDate.getTime());
            bundle.putString("token", refreshedToken);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SBPApplicationClass.getAppContext());
            mFirebaseAnalytics.logEvent("Activity_Log", bundle);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /*
     * End Activity Log event
     */

    public boolean insertActivity(Activity2 activity) {
        // The database is opened before the null check, so the null branch closes it again before
        // returning false.
        openDatabase();
        ContentValues values = new ContentValues();
        if (activity == null) {
            closeDatabase();
            return false;
        }
        try {
            values.put("ID", activity.getId());
            // A null GUID leaves the column out of the insert, but the log call at the end reads
            // getGuid, so callers must supply one.
            if (activity.getGuid() != null) {
                values.put("GUID", activity.getGuid().toString());
            }
            values.put("ActType", activity.getActType());
            values.put("Date", activity.getDate());
            values.put("CycleID", activity.getCycleId());
            values.put("SubstituteParticipant", activity.getSubstituteParticipant());
            values.put("NumberOfOutSideAttendees", activity.getNumberOfOutsideAttendees());
            values.put("PersonID", activity.getPersonId());
            values.put("timeFrom", activity.getTimeFrom());
            values.put("timeTo", activity.getTimeTo());
            values.put("AccomplishTime", activity.getAccomplishTime());
            values.put("GPSLatitude", activity.getGpsLatitude());
            values.put("GPSLongitude", activity.getGpsLongitude());
            values.put("GPSAccuracy", activity.getGpsAccuracy());
            values.put("LegalEntityID", activity.getLegalEntityId());
            values.put("Accomplished", activity.getAccomplished());
            values.put("Saved", activity.getSaved());
            values.put("IsUpdated", activity.getIsUpdated());
            values.put("CreatedBy", activity.getCreatedBy());
            values.put("CreatedTime", activity.getCreatedTime());
            values.put("IsSubmitted", activity.getIsSubmitted());
            // The boolean is stored as 1 or 0; queries treat 1 as active.
            values.put("Void", (activity.isVoid() ? 1 : 0));
            values.put("ActivityPhysicianID", activity.getActivityPhysicianId());
            values.put("ActivityTeamID", activity.getActivityTeamId());
            values.put("ActivityRosterID", activity.getActivityRosterId());
            values.put("ActivitySpecialityID", activity.getActivitySpecialityId());
            values.put("ActivityFrequency", activity.getActivityFrequency());
            values.put("ActivityValue", activity.getActivityValue());
            values.put("ActivityClass", activity.getActivityClass());
            values.put("ActivityDMID", activity.getActivityDmId());
            values.put("ActivitySMID", activity.getActivitySmId());
            values.put("UnGeneratedPhysician", activity.getUnGeneratedPhysician());
            values.put("ActivityCountryID", activity.getActivityCountryId());
            values.put("PlannedAccompaniedVisit", activity.getPlannedAccompaniedVisit());
            values.put("CoachingVisitID", activity.getCoachingVisitId());
            values.put("Distance", activity.getDistance());
            values.put("NotVisitedReasonID", activity.getNotVisitedReasonId());
            values.put("NotVisitedStatus", activity.getNotVisitedStatus());

            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so a rejected row does not reach the catch.
            database.insert("Activity", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
        // Log activity insertion
        closeDatabase();
        String sql = "";
        String isUnplannedActivity = "";
        // The log message tags rows whose CreatedBy is not 1 as "Un-programmed activity".
        if (activity.getCreatedBy() != 1) isUnplannedActivity = "Un-programmed activity";
        logActivityEvent(sql, activity.getGuid().toString(), "Activity added at  " + activity.getDate() + "  type " + activity.getActType() + " " + isUnplannedActivity);
        // Returns true for any non-null activity once the insert was attempted.
        return true;
    }

    /**
     * Uses the same column mapping as insertActivity but logs nothing, so a null GUID passes
     * through without being read.
     */
    public boolean insertActivityRecord(Activity2 activity) {
        openDatabase();
        ContentValues values = new ContentValues();
        if (activity == null) {
            closeDatabase();
            return false;
        }
        try {
            values.put("ID", activity.getId());
            if (activity.getGuid() != null) {
                values.put("GUID", activity.getGuid().toString());
            }
            values.put("ActType", activity.getActType());
            values.put("Date", activity.getDate());
            values.put("CycleID", activity.getCycleId());
            values.put("SubstituteParticipant", activity.getSubstituteParticipant());
            values.put("NumberOfOutSideAttendees", activity.getNumberOfOutsideAttendees());
            values.put("PersonID", activity.getPersonId());
            values.put("timeFrom", activity.getTimeFrom());
            values.put("timeTo", activity.getTimeTo());
            values.put("AccomplishTime", activity.getAccomplishTime());
            values.put("GPSLatitude", activity.getGpsLatitude());
            values.put("GPSLongitude", activity.getGpsLongitude());
            values.put("GPSAccuracy", activity.getGpsAccuracy());
            values.put("LegalEntityID", activity.getLegalEntityId());
            values.put("Accomplished", activity.getAccomplished());
            values.put("Saved", activity.getSaved());
            values.put("IsUpdated", activity.getIsUpdated());
            values.put("CreatedBy", activity.getCreatedBy());
            values.put("CreatedTime", activity.getCreatedTime());
            values.put("IsSubmitted", activity.getIsSubmitted());
            values.put("Void", (activity.isVoid() ? 1 : 0));
            values.put("ActivityPhysicianID", activity.getActivityPhysicianId());
            values.put("ActivityTeamID", activity.getActivityTeamId());
            values.put("ActivityRosterID", activity.getActivityRosterId());
            values.put("ActivitySpecialityID", activity.getActivitySpecialityId());
            values.put("ActivityFrequency", activity.getActivityFrequency());
            values.put("ActivityValue", activity.getActivityValue());
            values.put("ActivityClass", activity.getActivityClass());
            values.put("ActivityDMID", activity.getActivityDmId());
            values.put("ActivitySMID", activity.getActivitySmId());
            values.put("UnGeneratedPhysician", activity.getUnGeneratedPhysician());
            values.put("ActivityCountryID", activity.getActivityCountryId());
            values.put("PlannedAccompaniedVisit", activity.getPlannedAccompaniedVisit());
            values.put("CoachingVisitID", activity.getCoachingVisitId());
            values.put("Distance", activity.getDistance());
            values.put("NotVisitedReasonID", activity.getNotVisitedReasonId());
            values.put("NotVisitedStatus", activity.getNotVisitedStatus());

            database.insert("Activity", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
        closeDatabase();
        return true;
    }

    /**
     * Saves a row that arrived from the server. IsSubmitted is forced to 1 whatever the object
     * holds, and the result is the object's own ID, or 0 for null.
     */
    public int insertSubmittedActivity(Activity2 activity) {
        openDatabase();
        ContentValues values = new ContentValues();
        if (activity == null) {
            closeDatabase();
            return 0;
        }
        try {
            values.put("ID", activity.getId());
            if (activity.getGuid() != null) {
                values.put("GUID", activity.getGuid().toString());
            }
            values.put("ActType", activity.getActType());
            values.put("Date", activity.getDate());
            values.put("CycleID", activity.getCycleId());
            values.put("SubstituteParticipant", activity.getSubstituteParticipant());
            values.put("NumberOfOutSideAttendees", activity.getNumberOfOutsideAttendees());
            values.put("PersonID", activity.getPersonId());
            values.put("timeFrom", activity.getTimeFrom());
            values.put("timeTo", activity.getTimeTo());
            values.put("AccomplishTime", activity.getAccomplishTime());
            values.put("GPSLatitude", activity.getGpsLatitude());
            values.put("GPSLongitude", activity.getGpsLongitude());
            values.put("GPSAccuracy", activity.getGpsAccuracy());
            values.put("LegalEntityID", activity.getLegalEntityId());
            values.put("Accomplished", activity.getAccomplished());
            values.put("Saved", activity.getSaved());
            values.put("IsUpdated", activity.getIsUpdated());
            values.put("CreatedBy", activity.getCreatedBy());
            values.put("CreatedTime", activity.getCreatedTime());
            values.put("IsSubmitted", 1);
            values.put("Void", (activity.isVoid() ? 1 : 0));
            values.put("ActivityPhysicianID", activity.getActivityPhysicianId());
            values.put("ActivityTeamID", activity.getActivityTeamId());
            values.put("ActivityRosterID", activity.getActivityRosterId());
            values.put("ActivitySpecialityID", activity.getActivitySpecialityId());
            values.put("ActivityFrequency", activity.getActivityFrequency());
            values.put("ActivityValue", activity.getActivityValue());
            values.put("ActivityClass", activity.getActivityClass());
            values.put("ActivityDMID", activity.getActivityDmId());
            values.put("ActivitySMID", activity.getActivitySmId());
            values.put("UnGeneratedPhysician", activity.getUnGeneratedPhysician());
            values.put("ActivityCountryID", activity.getActivityCountryId());
            values.put("PlannedAccompaniedVisit", activity.getPlannedAccompaniedVisit());
            values.put("CoachingVisitID", activity.getCoachingVisitId());
            values.put("Distance", activity.getDistance());
            values.put("NotVisitedReasonID", activity.getNotVisitedReasonId());
            values.put("NotVisitedStatus", activity.getNotVisitedStatus());

            database.insert("Activity", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
        closeDatabase();
        return activity.getId();
    }

    /**
     * A bulk insert with IsSubmitted forced to 0. Rows are inserted one statement at a time, with
     * no transaction around them.
     */
    public boolean insertActivities(List<Activity2> activities) {
        openDatabase();
        ContentValues values = new ContentValues();

        if (activities == null) {
            closeDatabase();
            return false;
        }

        try {
            for (int i = 0; i < activities.size(); i++) {
                Activity2 activity = activities.get(i);
                // One ContentValues is reused, so it is cleared for each row; otherwise a GUID
                // from the previous activity would stay when the next one has none.
                values.clear();
                values.put("ID", activity.getId());
                if (activity.getGuid() != null) {
                    values.put("GUID", activity.getGuid().toString());
                }
                values.put("ActType", activity.getActType());
                values.put("Date", activity.getDate());
                values.put("CycleID", activity.getCycleId());
                values.put("SubstituteParticipant", activity.getSubstituteParticipant());
                values.put("NumberOfOutSideAttendees", activity.getNumberOfOutsideAttendees());
                values.put("PersonID", activity.getPersonId());
                values.put("timeFrom", activity.getTimeFrom());
                values.put("timeTo", activity.getTimeTo());
                values.put("AccomplishTime", activity.getAccomplishTime());
                values.put("GPSLatitude", activity.getGpsLatitude());
                values.put("GPSLongitude", activity.getGpsLongitude());
                values.put("GPSAccuracy", activity.getGpsAccuracy());
                values.put("LegalEntityID", activity.getLegalEntityId());
                values.put("Accomplished", activity.getAccomplished());
                values.put("IsSubmitted", 0);
                values.put("Saved", activity.getSaved());
                values.put("IsUpdated", activity.getIsUpdated());
                values.put("CreatedBy", activity.getCreatedBy());
                values.put("CreatedTime", activity.getCreatedTime());
                values.put("Void", (activity.isVoid() ? 1 : 0));
                values.put("ActivityPhysicianID", activity.getActivityPhysicianId());
                values.put("ActivityTeamID", activity.getActivityTeamId());
                values.put("ActivityRosterID", activity.getActivityRosterId());
                values.put("ActivitySpecialityID", activity.getActivitySpecialityId());
                values.put("ActivityFrequency", activity.getActivityFrequency());
                values.put("ActivityValue", activity.getActivityValue());
                values.put("ActivityClass", activity.getActivityClass());
                values.put("ActivityDMID", activity.getActivityDmId());
                values.put("ActivitySMID", activity.getActivitySmId());
                values.put("UnGeneratedPhysician", activity.getUnGeneratedPhysician());
                values.put("ActivityCountryID", activity.getActivityCountryId());
                values.put("PlannedAccompaniedVisit", activity.getPlannedAccompaniedVisit());
                values.put("CoachingVisitID", activity.getCoachingVisitId());
                values.put("Distance", activity.getDistance());
                values.put("NotVisitedReasonID", activity.getNotVisitedReasonId());
                values.put("NotVisitedStatus", activity.getNotVisitedStatus());

                database.insert("Activity", null, values);
            }
        } catch (Exception e) {
            // An exception stops the loop. Rows inserted before it remain, and the method still
            // returns true for any non-null list.
            closeDatabase();
        }
        try {
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Rewrites the existing row with the same GUID from the object's values and forces IsSubmitted
     * to 0; Void and the Activity* reference columns are not touched. Returns true only when
     * execSQL did not throw; a null activity returns false and nothing is logged.
     */
    public boolean updateActivity(Activity2 activity) {
        Boolean isUpdated = false;

        if (activity != null) {
            Log.v("Update Activity - TimeFrom ", "" + activity.getTimeFrom());
            // Numeric fields are concatenated, while text fields use placeholders. The nine
            // placeholders must stay in the same order as the args array below.
            String query = " UPDATE  Activity  SET    ActType = " + activity.getActType() + " , " + "Date = ? , " +
                    "CycleID = " + activity.getCycleId() + " , SubstituteParticipant = " + activity.getSubstituteParticipant() +
                    " , NumberOfOutSideAttendees = " + activity.getNumberOfOutsideAttendees() + " , PersonID = " + activity.getPersonId() +
                    " , timeFrom = ? , timeTo = ? , AccomplishTime = ?" +
                    " , GPSLatitude = ? , GPSLongitude = ? , GPSAccuracy = ?"
                    + "  , " + "LegalEntityID = " + activity.getLegalEntityId() + " , Accomplished = " +
                    activity.getAccomplished() + " , IsSubmitted = 0  , Saved = " + activity.getSaved() + " , IsUpdated = "
                    + activity.getIsUpdated() + " , CoachingVisitID = " + activity.getCoachingVisitId() + " , PlannedAccompaniedVisit = "
                    + activity.getPlannedAccompaniedVisit() + " , Distance = ?"
                    + " , NotVisitedReasonID = " + activity.getNotVisitedReasonId() + " , NotVisitedStatus = "
                    + activity.getNotVisitedStatus() + " where GUID = ?";
            // String.valueOf turns a null date, time, accuracy or distance into the text "null",
            // so a null timeTo stores "null", not SQL NULL. The GPS latitude and longitude are
            // passed unchanged.
            Object[] args = new Object[]{String.valueOf(activity.getDate()), String.valueOf(activity.getTimeFrom()),
                    String.valueOf(activity.getTimeTo()), String.valueOf(activity.getAccomplishTime()),
                    activity.getGpsLatitude(), activity.getGpsLongitude(), String.valueOf(activity.getGpsAccuracy()),
                    String.valueOf(activity.getDistance()), String.valueOf(activity.getGuid())};

            openDatabase();
            try {
                // A GUID that matches no row is not an error: execSQL succeeds and isUpdated is
                // still true.
                database.execSQL(query, args);
                isUpdated = true;
            } catch (SQLException s) {
                isUpdated = false;
                s.printStackTrace();
            }
            closeDatabase();

            // Log Activity Update
            String sStatus = "";
            // The log message records the saved state, the accomplished state and the outcome, for
            // example "Update activity Saved , Accomplished , Activity Type = 2 true".
            if (activity.getSaved() == 1) sStatus = "Saved";
            else sStatus = "Not saved";
            String sAccomplished = "";
            if (activity.getAccomplished() == 1) sAccomplished = "Accomplished";
            else sAccomplished = "Not Accomplished";
            String msg = "Update activity " + sStatus + " , " + sAccomplished + " , Activity Type = " + activity.getActType();
            logActivityEvent(query, activity.getGuid().toString(), "" + msg + " " + isUpdated);
        }
        return isUpdated;
    }

    /**
     * Queues an already accomplished activity for another upload. A GUID belonging to an
     * unaccomplished row changes nothing but is still logged as a success.
     */
    public boolean markActivityForResync(Activity2 activity) {
        Boolean isUpdated = false;

        if (activity != null) {
            Log.v("Update Activity - TimeFrom ", "" + activity.getTimeFrom());
            // The GUID is placed between single quotes in the SQL text.
            String query = " UPDATE  Activity  SET   IsSubmitted = 0  , " + "IsUpdated = 1  where Accomplished = 1 and GUID = '" + activity.getGuid() + "'";

            openDatabase();
            try {
                database.execSQL(query);
                isUpdated = true;
            } catch (SQLException s) {
                isUpdated = false;
                s.printStackTrace();
            }
            closeDatabase();

            logActivityEvent(query, activity.getGuid().toString(), "Update Activity for Resync " + isUpdated);
        }
        return isUpdated;
    }

    /**
     * Applies a server copy to the local row with the same GUID, including its Void flag (which
     * updateActivity leaves alone), and returns the local ID found afterwards.
     */
    public int updateActivityFromServer(Activity2 activity) {
        Boolean isUpdated = false;
        if (activity != null) {
            Log.v("Update Activity - TimeFrom ", "" + activity.getTimeFrom());
            String query = " UPDATE  Activity  SET    ActType = " + activity.getActType() + " , " +
                    "Date = ? , CycleID = " + activity.getCycleId() + " , " +
                    "SubstituteParticipant = " + activity.getSubstituteParticipant() + " , NumberOfOutSideAttendees = "
                    + activity.getNumberOfOutsideAttendees() + " , PersonID = " + activity.getPersonId() + " , timeFrom = ?"
                    + " , timeTo = ? , AccomplishTime = ?"
                    + " , GPSLatitude = ? , GPSLongitude = ?"
                    + " , GPSAccuracy = ? , " +
                    "LegalEntityID = " + activity.getLegalEntityId() + " , Accomplished = " + activity.getAccomplished() +
                    " , IsSubmitted = 0  , Saved = " + activity.getSaved() + " , IsUpdated = " +
                    activity.getIsUpdated() + " , Void = " + (activity.isVoid() ? 1 : 0) +
                    " , CoachingVisitID = " + activity.getCoachingVisitId() + " , PlannedAccompaniedVisit = " +
                    activity.getPlannedAccompaniedVisit() + " , Distance = ?" +
                    " , NotVisitedReasonID = " + activity.getNotVisitedReasonId() + " , NotVisitedStatus = " +
                    activity.getNotVisitedStatus() + " where GUID = ?";
            Object[] args = new Object[]{String.valueOf(activity.getDate()), String.valueOf(activity.getTimeFrom()),
                    String.valueOf(activity.getTimeTo()), String.valueOf(activity.getAccomplishTime()),
                    activity.getGpsLatitude(), activity.getGpsLongitude(), String.valueOf(activity.getGpsAccuracy()),
                    String.valueOf(activity.getDistance()), String.valueOf(activity.getGuid())};

            // Log Activity Update
            logActivityEvent(query, activity.getGuid().toString(), "update activity from server after sync");

            // The log call above runs before the update, so a log row exists even when the update
            // throws.
            openDatabase();
            try {
                database.execSQL(query, args);
                isUpdated = true;
            } catch (SQLException s) {
                isUpdated = false;
                s.printStackTrace();
            }
            closeDatabase();
        }
        // The row is looked up again by quoted GUID and its local ID returned, so a row with that
        // GUID must exist by this point.
        return getActivityByGuidRaw("'" + activity.getGuid().toString() + "'").getId();
    }

    /**
     * Moves or unplans several activities at once. Returns true only when the update and the
     * relation delete both complete, and false for an empty list or any failure.
     */
    public boolean changeActivityDates(List<Integer> activityIds, String date) {
        ArrayList<Activity2> activities = new ArrayList<Activity2>();
        // Each activity is read first so its GUID can be logged; an ID that does not exist yields
        // null here.
        for (Integer id : activityIds) {
            Activity2 activity = getActivityById(id);
            activities.add(activity);
        }
        try {
            if (activityIds != null && activityIds.size() > 0) {
                StringBuilder ids = new StringBuilder();
                // IDs are joined with commas for the IN clause, so [4, 7, 9] becomes "4,7,9".
                for (int i = 0; i < activityIds.size(); i++) {
                    ids.append("" + String.valueOf(activityIds.get(i)));
                    if (i < activityIds.size() - 1) {
                        ids.append(",");
                    }
                }
                String activeIds = ids.toString();

                Calendar localDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(context)));
                SimpleDateFormat format = DateFormatFactory.createDateFormat("HH:mm:ss");
                String SaveTime = format.format(localDate.getTime());
                Date TimeNoe = new Date();
                // UTC timestamp
                Date m_CreatedTime = TimeNoe;
                long l_CreatedTime = Date.UTC(m_CreatedTime.getYear(), m_CreatedTime.getMonth(), m_CreatedTime.getDay(), m_CreatedTime.getHours(), m_CreatedTime.getMinutes(), m_CreatedTime.getSeconds());
                String s_CreatedTime = "/date(" + l_CreatedTime + "+0200)/";

                String query = "";
                // Both branches clear Saved, the times and the GPS text. Unplanning also requires
                // CreatedBy = 1, while moving to a real date has no CreatedBy filter.
                if (date.equals("01-01-1900")) {
                    // Both branches skip accomplished rows, rows with a not-visited reason, and
                    // rows whose PlannedAccompaniedVisit is outside 0 and 3 while CoachingVisitID
                    // is non-zero.
                    query = "UPDATE Activity SET Saved = 0, timeFrom ='00:00:00', timeTo = '00:00:00' , AccomplishTime = '00:00:00' ,  Date = ? , " + "IsUpdated = 1 , IsSubmitted = 0 ,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null' where ID in ( " + activeIds + " )  and Accomplished = 0 and CreatedBy = 1 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0 ";
                    // Logging happens before the update runs, so the entries exist even if the
                    // update later fails.
                    for (Activity2 act : activities) {
                        String msgStr = (date.equals("01-01-1900") ? "Activity has been Unplanned by user from Planning or Calendar" : "Activity Date changed by user to " + date);
                        logActivityEvent(query, act.getGuid().toString(), "" + msgStr);
                    }
                } else {
                    query = "UPDATE Activity SET Saved = 0, timeFrom ='00:00:00', timeTo = '00:00:00', AccomplishTime = '00:00:00' , Date = ? , " +
                            "IsUpdated = 1 , IsSubmitted = 0 ,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null' where ID in ( " + activeIds + " )  and Accomplished = 0 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0 ";
                    for (Activity2 act : activities) {
                        String msgStr = (date.equals("01-01-1900") ? "Activity has been Unplanned by user from Planning or Calendar" : "Activity Date changed by user to " + date);
                        logActivityEvent(query, act.getGuid().toString(), "" + msgStr);
                    }
                }

                openDatabase();
                // The date update and the deletion of MultiplePhysicianActivity links commit
                // together or not at all.
                database.beginTransaction();
                boolean success = false;
                try {
                    database.execSQL(query, new Object[]{String.valueOf(date)});
                    // Remove MultiplePhysicianActivity relations
                    String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID in ( " + activeIds + ") ";
                    // Links are deleted for every listed ID, including rows that the guarded
                    // UPDATE left unchanged.
                    database.execSQL(relationQuery);

                    database.setTransactionSuccessful();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                closeDatabase();

                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Voids the listed activities instead of re-dating them. Rows with Void = 0 drop out of every
     * Void = 1 query in this class, while the unplanned and ID lookups without that filter still
     * see them.
     */
    public boolean unplanActivities(ArrayList<Integer> activityIds) {
        try {
            ArrayList<Activity2> activities = new ArrayList<Activity2>();
            for (Integer id : activityIds) {
                Activity2 activity = getActivityById(id);
                activities.add(activity);
            }
            if (activityIds != null && activityIds.size() > 0) {
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < activityIds.size(); i++) {
                    ids.append("" + String.valueOf(activityIds.get(i)));
                    if (i < activityIds.size() - 1) {
                        ids.append(",");
                    }
                }
                String activeIds = ids.toString();

                openDatabase();

                // Uses the same guards as changeActivityDates; only the Void, IsUpdated and
                // IsSubmitted columns change.
                String query = "Update Activity SET Void = 0, IsUpdated = 1, IsSubmitted = 0 where ID in ( " + activeIds + " )  and Accomplished = 0 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0 ";
                for (Activity2 act : activities) {
                    logActivityEvent(query, act.getGuid().toString(), "used in unplanning activity from planning or calender, changing activity date by user ");
                }

                openDatabase();
                // Unlike changeActivityDates, there is no transaction here, so the update can
                // succeed while the relation delete fails.
                database.execSQL(query);

                // Remove MultiplePhysicianActivity relations
                String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID in ( " + activeIds + ") ";
                database.execSQL(relationQuery);

                closeDatabase();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Voids one activity under the same guards as unplanActivities and removes its extra physician
     * links. Any exception, including one from a null activity, gives false.
     */
    public boolean deleteUnprogrammedActivity(Activity2 activity) {
        try {
            int activityId = activity.getId();
            String query = "Update Activity SET Void = 0, IsUpdated = 1 , IsSubmitted = 0 where ID in ( " + activityId + " )  and Accomplished = 0 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0 ";
            logActivityEvent(query, activity.getGuid().toString(), "user deleted unprogrammed activity from calender page");

            openDatabase();
            database.execSQL(query);
            // Remove MultiplePhysicianActivity relations
            String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID = " + activityId + " ";
            database.execSQL(relationQuery);
            closeDatabase();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Voids the activity under looser guards: only Accomplished = 0 and NotVisitedReasonID = 0 are
     * required, so planned accompanied and coaching visits are affected too.
     */
    public boolean resetActivityAfterGracePeriod(Activity2 activity) {
        try {
            int activityId = activity.getId();
            String query = "Update Activity SET Void = 0, IsUpdated = 1 , IsSubmitted = 0 where ID in ( " + activityId + " )  and Accomplished = 0 and NotVisitedReasonID = 0 ";
            logActivityEvent(query, activity.getGuid().toString(), "Activity Has Been Reset After Grace Period");

            openDatabase();
            database.execSQL(query);
            // Remove MultiplePhysicianActivity relations
            String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID = " + activityId + " ";
            database.execSQL(relationQuery);
            closeDatabase();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Guids must be a comma-separated list of quoted GUIDs; the text goes into the IN clause
     * verbatim.
     */
    public boolean markActivitiesSubmitted(String Guids) {
        try {
            openDatabase();
            String query = "UPDATE Activity SET  IsSubmitted = 1 where  GUID in (" + Guids + " )";
            database.execSQL(query);
            closeDatabase();

            // Log Activity Update
            String[] guisArr = Guids.split(",");
            // Each element is logged with its double quotes removed, so an input of "a","b" logs
            // the GUIDs a and b.
            for (String g : guisArr) {
                logActivityEvent("UPDATE Activity SET  IsSubmitted = 1", g.replaceAll("\"", ""), "Activity update after response from submit");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets every accomplished row back to unsynced, so getUnsyncedActivities picks them all up
     * again.
     */
    public boolean markAllActivitiesForResync() {
        try {
            openDatabase();
            database.execSQL("UPDATE Activity SET  IsSubmitted = 0 , IsUpdated = 1 where Accomplished = 1 ");
            closeDatabase();

            // With no single GUID to record, the log entry carries an empty one.
            logActivityEvent("UPDATE Activity SET  IsSubmitted = 0 , IsUpdated = 1 where Accomplished = 1 ", "", "All Activites are about to be synced again");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * idStr is a comma-separated list of IDs. Links and detail rows in ten tables are removed,
     * while the Activity rows themselves are kept.
     */
    public boolean deleteActivityChildren(String idStr) {
        try {
            openDatabase();
            // Delete All Physicians in the Activity visit
            String query = "Delete From PhysicianActivity Where ActivityID in ( " + idStr + " )";
            // Each delete commits on its own, so a failure partway leaves the earlier tables
            // already cleared and returns false.
            database.execSQL(query);
            // Delete All Products in the Activity visit
            query = "Delete From ActivityProduct Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);
            // Delete All ActivityPostCallAnalysis in the Activity visit
            query = "Delete From ActivityPostCallAnalysis Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);
            // Delete All ActivityNextCallObjective in the Activity visit
            query = "Delete From ActivityNextCallObjective Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);
            // Delete All ActivityProductCompetitor in the Activity visit
            query = "Delete From ActivityProductCompetitor Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);
            // Delete All ActivityParameter in the Activity visit
            query = "Delete From ActivityParameter Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);
            // Delete All ActivityProductFamilyComment in the Activity visit
            query = "Delete From ActivityProductFamilyComment Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);

            query = "Delete From ActivityRequest Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);

            query = "Delete From ActivityPromotionalMaterial Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);

            query = "Delete From ActivitySample Where ActivityID in ( " + idStr + " )";
            database.execSQL(query);

            closeDatabase();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns true only when at least one row was removed, so an already empty table gives false.
     */
    public boolean deleteAllActivities() {
        int rowsDeleted = 0;
        openDatabase();
        rowsDeleted = database.delete("Activity", null, null);
        closeDatabase();
        if (rowsDeleted > 0) return true;
        return false;
    }

    /*
     * Other Methods
     */

    public int getNextActivityId() {
        int nextId = 0;

        // MAX returns one row even for an empty table, so getCount is 1 whenever the query runs,
        // and the result is the value read plus one.
        String dbQuery = "SELECT MAX(ID) AS _id FROM Activity";

        openDatabase();
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("_id"));
                // For example, a largest ID of 120 gives 121.
                nextId = count;
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }

        closeDatabase();
        return (nextId + 1);
    }

    /**
     * Returns one more than the number of digits in the largest ID among rows with CreatedBy = 1;
     * for example, 12345 gives 6.
     */
    public int getNextIdLength() {
        int length = 0;

        String dbQuery = "select length(Max(Activity.ID)) as MaxIdLength from Activity where Activity.CreatedBy = 1 ";

        openDatabase();
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("MaxIdLength"));
                length = count;
            }

            // With no CreatedBy = 1 rows, length(NULL) is NULL, and this fallback expects getInt
            // to read it as 0; the digit count of the smallest ID over all rows is then used
            // instead.
            if (length == 0) {

                dbQuery = "select length(Min(Activity.ID)) as MaxIdLength from Activity ";
                cursor.close();
                cursor = database.rawQuery(dbQuery, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int count = cursor.getInt(cursor.getColumnIndex("MaxIdLength"));
                    length = count;
                }
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();
        // An empty table leaves length at 0 and returns 1.
        return (length + 1);
    }

    /**
     * Marks the row accomplished and queues it for upload. An unknown ID makes getActivityById
     * return null, the GUID lookup throws, and false is returned before any update.
     */
    public boolean markActivityAccomplished(int activityId) {
        boolean isUpdated = false;
        try {
            openDatabase();
            String query = "UPDATE Activity SET IsUpdated=1 , IsSubmitted=0 , Accomplished = 1 WHERE ID = " + activityId;
            // The GUID is fetched before the update, so the log row is written first.
            logActivityEvent(query, getActivityById(activityId).getGuid().toString(), "Activity Accomplished by user");

            openDatabase();
            database.execSQL(query);
            closeDatabase();
            isUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * Moves one activity to a new date, clearing Saved, timeFrom, AccomplishTime and the GPS text.
     * timeTo is kept, unlike in rescheduleActivity.
     */
    public boolean changeActivityDate(int activityId, String date) {
        boolean isUpdated = false;
        try {
            String query = "UPDATE Activity SET timeFrom ='00:00:00', AccomplishTime = '00:00:00' , Date = ? , IsUpdated = 1 , IsSubmitted = 0 , Saved = 0,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null' where ID in ( " + activityId + " )  and Accomplished = 0 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0 ";
            String dt = date;
            // The unplanned value is logged as "UnPlanned" instead of the raw date.
            if (date.equals("01-01-1900")) dt = "UnPlanned";
            logActivityEvent(query, getActivityById(activityId).getGuid().toString(), " user changed activity date to " + dt);
            openDatabase();
            database.execSQL(query, new Object[]{String.valueOf(date)});

            // Extra physician links are removed only when unplanning; a move to a real date keeps
            // them.
            if (date.equals("01-01-1900")) {
                // Remove MultiplePhysicianActivity relations
                String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID in ( " + activityId + ") ";
                database.execSQL(relationQuery);
            }

            closeDatabase();
            isUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * Makes the same column changes as changeActivityDate, guarded only by Accomplished = 0 and
     * NotVisitedReasonID = 0, and always removes extra physician links.
     */
    public boolean resetActivityForGracePeriod(int activityId, String date) {
        boolean isUpdated = false;
        try {
            String query = "UPDATE Activity SET timeFrom ='00:00:00', AccomplishTime = '00:00:00' , Date = ? , IsUpdated = 1 , IsSubmitted = 0 , Saved = 0,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null' where ID in ( " + activityId + " )  and Accomplished = 0 and NotVisitedReasonID = 0 ";
            logActivityEvent(query, getActivityById(activityId).getGuid().toString(), "Activity has been Reset, GracePeriod");
            openDatabase();
            database.execSQL(query, new Object[]{String.valueOf(date)});

            // Remove MultiplePhysicianActivity relations
            String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID in ( " + activityId + ") ";
            database.execSQL(relationQuery);

            closeDatabase();
            isUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * Like changeActivityDate, but it also clears timeTo and always removes extra physician links.
     */
    public boolean rescheduleActivity(int id, String date) {
        boolean isUpdated = false;
        try {
            String query = "UPDATE Activity SET timeFrom ='00:00:00', timeTo = '00:00:00', AccomplishTime = '00:00:00' ,  " + "Date = ? , IsUpdated = 1 , IsSubmitted = 0 , Saved = 0 ,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null'  where ID in ( " + id + " ) and Accomplished = 0 and ( Activity.PlannedAccompaniedVisit in (0,3) OR Activity.CoachingVisitID = 0 ) and Activity.NotVisitedReasonID = 0  ";
            String msg = "Activity Date has changed to " + date + " by user from + button in contacts page OR best time planning from planning page OR planning from planning page";
            logActivityEvent(query, getActivityById(id).getGuid().toString(), "" + msg);
            openDatabase();
            database.execSQL(query, new Object[]{String.valueOf(date)});

            // Remove MultiplePhysicianActivity relations
            String relationQuery = "Delete from MultiplePhysicianActivity where ActivityID in ( " + id + ") ";
            database.execSQL(relationQuery);

            closeDatabase();
            isUpdated = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /**
     * Sets the date and both times with no guard on state and no log entry; AccomplishTime and
     * Saved keep their values.
     */
    public boolean updateActivitySchedule(int id, String date, String timeFrom, String timeTo) {
        boolean isUpdated = false;
        try {
            openDatabase();

            // The GPS columns receive the literal text 'null', not SQL NULL, as in the other reset
            // methods.
            String query = "UPDATE Activity SET  Date = ? , " + "IsUpdated = 1 , IsSubmitted = 0, timeFrom = ?, timeTo = ? ,  GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null'  where ID in ( " + id + " )  ";

            database.execSQL(query, new Object[]{String.valueOf(date), String.valueOf(timeFrom), String.valueOf(timeTo)});

            closeDatabase();
            isUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdated;
    }

    /*
     * End Other Methods
     */

    // Base Database Operations Methods
    public Activity2 readActivity(Cursor cursor) {
        // Maps the current cursor row without moving the cursor, so the caller must position it
        // first.
        Activity2 activity = new Activity2();
        activity.setId((cursor.getInt(cursor.getColumnIndexOrThrow("ID"))));
        // The GUID text is parsed with UUID.fromString, which throws IllegalArgumentException for
        // text that is not a UUID. A NULL GUID leaves the field unset.
        if (cursor.getString(cursor.getColumnIndexOrThrow("GUID")) != null) {
            activity.setGuid((UUID.fromString(cursor.getString(cursor.getColumnIndexOrThrow("GUID")))));
        }
        activity.setActType((cursor.getInt(cursor.getColumnIndexOrThrow("ActType"))));
        activity.setDate((cursor.getString(cursor.getColumnIndexOrThrow("Date"))));
        activity.setCycleId((cursor.getInt(cursor.getColumnIndexOrThrow("CycleID"))));
        activity.setSubstituteParticipant((cursor.getInt(cursor.getColumnIndexOrThrow("SubstituteParticipant"))));
        activity.setNumberOfOutsideAttendees((cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfOutSideAttendees"))));
        activity.setPersonId((cursor.getInt(cursor.getColumnIndexOrThrow("PersonID"))));
        activity.setTimeFrom((cursor.getString(cursor.getColumnIndexOrThrow("timeFrom"))));
        activity.setTimeTo((cursor.getString(cursor.getColumnIndexOrThrow("timeTo"))));
        // AccomplishTime is optional: if the column is absent from the result, the field keeps its
        // default.
        try {
            activity.setAccomplishTime((cursor.getString(cursor.getColumnIndexOrThrow("AccomplishTime"))));
        } catch (Exception ex) {
        }
        activity.setGpsLatitude((cursor.getString(cursor.getColumnIndexOrThrow("GPSLatitude"))));
        activity.setGpsLongitude((cursor.getString(cursor.getColumnIndexOrThrow("GPSLongitude"))));
        activity.setLegalEntityId((cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID"))));
        activity.setAccomplished((cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished"))));
        activity.setIsSubmitted((cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted"))));
        activity.setSaved((cursor.getInt(cursor.getColumnIndexOrThrow("Saved"))));
        activity.setIsUpdated((cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated"))));
        activity.setCreatedBy((cursor.getInt(cursor.getColumnIndexOrThrow("CreatedBy"))));
        activity.setCreatedTime((cursor.getString(cursor.getColumnIndexOrThrow("CreatedTime"))));
        // Void = 1 maps to active, and any other value maps to inactive.
        activity.setActive((cursor.getInt(cursor.getColumnIndexOrThrow("Void")) == 1));
        try {
            activity.setGpsAccuracy((cursor.getString(cursor.getColumnIndexOrThrow("GPSAccuracy"))));
        } catch (Exception ex) {
        }

        // These columns are read in one block. If one is absent, it and every column after it in
        // the block keep their defaults, while those read earlier stay set.
        try {
            activity.setActivityPhysicianId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityPhysicianID"))));
            activity.setActivityTeamId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityTeamID"))));
            activity.setActivityRosterId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityRosterID"))));
            activity.setActivitySpecialityId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivitySpecialityID"))));
            activity.setActivityFrequency((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityFrequency"))));
            activity.setActivityValue((cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityValue"))));
            activity.setActivityClass((cursor.getString(cursor.getColumnIndexOrThrow("ActivityClass"))));
            activity.setActivityDmId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityDMID"))));
            activity.setActivitySmId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivitySMID"))));
            activity.setUnGeneratedPhysician((cursor.getInt(cursor.getColumnIndexOrThrow("UnGeneratedPhysician"))));
            activity.setActivityCountryId((cursor.getInt(cursor.getColumnIndexOrThrow("ActivityCountryID"))));
            activity.setPlannedAccompaniedVisit((cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit"))));
            activity.setCoachingVisitId((cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID"))));
        } catch (Exception ex) {
        }

        // The same all-or-rest rule applies to the distance and not-visited columns.
        try {
            activity.setDistance((cursor.getString(cursor.getColumnIndexOrThrow("Distance"))));
            activity.setNotVisitedReasonId((cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID"))));
            activity.setNotVisitedStatus((cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus"))));
        } catch (Exception ex) {
        }

        return activity;
    }

    // Synchronization Methods
    public List<Activity2> getUnsyncedActivities() {
        // If openDatabase throws, the helper is asked once more directly; a second failure
        // propagates to the caller.
        try {
            openDatabase();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }

        List<Activity2> activities = new ArrayList<Activity2>();
        // Returns at most 400 rows with no ORDER BY, so SQLite decides which rows come first. Rows
        // keep appearing here until markActivitiesSubmitted sets IsSubmitted to 1.
        String dbQuery = "SELECT *  FROM  Activity WHERE (IsUpdated  = 1) and (IsSubmitted = 0) limit 400";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 activity = readActivity(cursor);
                activities.add(activity);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activities;
    }

    /*
     * Used in sync
     */

    public boolean saveActivitiesFromSync(List<Activity2> activities) {
        // Inserts or updates each server activity by GUID through insertActivity or
        // updateActivity, so every item is logged. An exception stops the loop, keeps earlier
        // writes and returns false.
        try {
            for (int i = 0; i < activities.size(); i++) {
                Activity2 activity = activities.get(i);

                // A GUID already stored locally means update; otherwise the activity is inserted.
                Activity2 found = getActivityByGuidRaw("'" + activity.getGuid().toString() + "'");
                if (found == null) {
                    // Insert Activity
                    insertActivity(activity);
                } else {
                    // Update activity
                    updateActivity(activity);
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an ID: for a new GUID, the object's own ID stored with IsSubmitted = 1; otherwise,
     * the local ID after updateActivityFromServer.
     */
    public int saveActivity(Activity2 activity) {
        Activity2 found = getActivityByGuidRaw("'" + activity.getGuid().toString() + "'");
        if (found == null) {
            // Insert Activity
            return insertSubmittedActivity(activity);
        } else {
            // Update activity
            return updateActivityFromServer(activity);
        }

    }

    /**
     * Resets activities whose date passed more than the team's grace period ago: CreatedBy = 1
     * rows are moved to the unplanned date, and other rows are voided. The result is false
     * whenever the method returns.
     */
    public Boolean expireOverdueActivities(Team team) {
        openDatabase();

        // Only active, unaccomplished, dated rows without a not-visited reason are checked.
        String dbQuery = "SELECT *  FROM  Activity WHERE (Date  !='01-01-1900') and (Accomplished = 0) and Void = 1 and NotVisitedReasonID = 0 ";
        Cursor cursor = database.rawQuery(dbQuery, null);
        try {
            while (cursor.moveToNext()) {
                Activity2 pending = readActivity(cursor);

                // Both calendars use the country time zone and differ only in which context
                // supplies it.
                Calendar calenderServer = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(context)), Locale.US);
                Calendar calenderDevice = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
                SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                try {
                    // The activity date and today's date in that zone are parsed from dd-MM-yyyy,
                    // so both hold midnight. A parse failure is printed, and that calendar keeps
                    // its current time.
                    calenderDevice.setTime(dateFormat.parse(pending.getDate()));
                    calenderServer.setTime(dateFormat.parse(dateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                calenderDevice.add(Calendar.HOUR_OF_DAY, 0);
                calenderDevice.set(Calendar.MINUTE, 0);
                calenderDevice.set(Calendar.MILLISECOND, 0);
                calenderDevice.set(Calendar.SECOND, 0);

                calenderServer.add(Calendar.HOUR_OF_DAY, 0);
                calenderServer.set(Calendar.MINUTE, 0);
                calenderServer.set(Calendar.MILLISECOND, 0);
                calenderServer.set(Calendar.SECOND, 0);

                // Milliseconds are divided using long arithmetic, which truncates to whole days
                // before the result becomes a double. For example, a 5-day difference with a grace
                // period of 3 gives 3 < 5, so the row is reset, while a difference of exactly 3 is
                // kept.
                double dayNumberServer = calenderServer.getTimeInMillis() / (24 * 60 * 60 * 1000);
                double dayNumberDevice = calenderDevice.getTimeInMillis() / (24 * 60 * 60 * 1000);

                if (team.getGracePeriod() < (dayNumberServer - dayNumberDevice)) {
                    // CreatedBy = 1 rows go back to the unplanned date and keep their Void value;
                    // other rows are voided by resetActivityAfterGracePeriod.
                    if (pending.getCreatedBy() == 1) {
                        resetActivityForGracePeriod(pending.getId(), "01-01-1900");
                    } else {
                        resetActivityAfterGracePeriod(pending);
                    }
                }
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }
        closeDatabase();

        return false;
    }

    /**
     * Clears the saved state and the times of the row with this GUID and queues it for upload. The
     * log entry is written before the update runs.
     */
    public boolean unsaveActivityByGuid(String guid) {
        try {
            // There is no guard on Accomplished, so an accomplished row is unsaved too.
            String query = "UPDATE Activity SET timeFrom ='00:00:00' , AccomplishTime = '00:00:00' , timeTo ='00:00:00'   , IsUpdated = 1 , IsSubmitted = 0 , Saved = 0, GPSLatitude = 'null', GPSLongitude = 'null' , GPSAccuracy = 'null' Where GUID = ? ";
            logActivityEvent(query, guid, "user unsaved activity from disk in home page");

            openDatabase();
            database.execSQL(query, new Object[]{String.valueOf(guid)});
            closeDatabase();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
