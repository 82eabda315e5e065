/*
 * Reads and writes rows of the Shift table as EntryRecord objects, and reads flagged rows of the
 * BestTimeToVisit table as Schedule objects. Every method that touches data first calls open,
 * which fetches the database from the shared MedRepDatabaseHelper into the database field, and
 * calls close when it is done. Rows are mapped column by column through getColumnIndexOrThrow, so
 * a missing column raises an exception rather than giving a default. replaceAll clears the table
 * through deleteAll and then inserts the given list, while insert adds a single row.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.EntryRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ShiftDao {

    /**
     * Shared helper obtained from getInstance; open and close both go through it.
     */
    private MedRepDatabaseHelper dbHelper;
    /**
     * Set by open, and each method uses it only between its own open and close calls.
     */
    private SQLiteDatabase database;

    public ShiftDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {

        database = dbHelper.openDatabase();
    }

    public void close() {

        if (dbHelper != null) dbHelper.closeDatabase();
    }


    /**
     * Returns every Shift row as an EntryRecord, or an empty list when the table has no rows.
     */
    public List<EntryRecord> getAll() {
        open();
        List<EntryRecord> schedules = new ArrayList<>();

        String query = "Select * from Shift";

        Cursor cursor = database.rawQuery(query,null);
        // The finally block releases the cursor even if a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                EntryRecord schedule = new EntryRecord();

                schedule.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                schedule.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                schedule.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                schedule.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                schedule.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                schedule.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                schedule.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                schedule.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

                schedules.add(schedule);

            }
        }
        finally {
            cursor.close();
        }

        close();
        return schedules;
    }


    /**
     * Returns only rows matching all three IDs; for example, physician 12, entity 3 and team 5
     * select rows whose PhysicianID, LegalEntityID and TeamID are 12, 3 and 5. An empty list means
     * there was no match.
     */
    public List<EntryRecord> getByPhysicianEntityTeam(int doctor, int entity, int team) {
        open();
        List<EntryRecord> times = new ArrayList<EntryRecord>();

        // The integer IDs are concatenated into the SQL text, and the trailing empty and space
        // strings add nothing to the condition.
        String query = "Select * from Shift Where PhysicianID = " + doctor + " and " + " LegalEntityID = " + entity + " and TeamID = " + team + "" + "  ";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) { //gets each from the table

                EntryRecord slot = new EntryRecord();
                slot.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                slot.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                slot.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                slot.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                slot.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                slot.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                slot.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                slot.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

                times.add(slot);
            }
        }
        finally {
            cursor.close();
        }
        close();



        return times;
    }


    /**
     * Never returns null, because a new EntryRecord is assigned before the row is checked. When no
     * ShiftID matches, the record keeps the values a new EntryRecord starts with, so callers must
     * not test for null to detect a miss.
     */
    public EntryRecord getById(int id) {
        open();
        EntryRecord schedule = null;


        String query = "Select * from Shift Where ShiftID = " + id;

        Cursor cursor = database.rawQuery(query,null);

        try{
            schedule = new EntryRecord();
            // Only the first row is read, and any further rows with this ShiftID are ignored.
            if (cursor.moveToFirst()) {
                schedule.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                schedule.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                schedule.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                schedule.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                schedule.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                schedule.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                schedule.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                schedule.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
            }

        }
        finally {
            cursor.close();
        }
        close();
        return schedule;
    }

    /**
     * Reads from the BestTimeToVisit table and keeps rows marked updated but not yet submitted
     * (IsUpdated = 1 and IsSubmitted = 0). Each row is mapped into a Schedule using the same eight
     * columns.
     */
    public List<Schedule> getUnsubmittedBestTimes() {
        open();

        List<Schedule> times = new ArrayList<>();

        String query = "select BestTimeToVisit.* from BestTimeToVisit Where IsSubmitted = 0 and IsUpdated = 1" + " ";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {

                Schedule schedule = new Schedule();

                schedule.setShiftId(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
                schedule.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                schedule.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                schedule.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                schedule.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
                schedule.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                schedule.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                schedule.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

                times.add(schedule);
            }
        }
        finally {

            cursor.close();
        }

        close();

        return times;
    }

    /**
     * Adds one Shift row carrying the record's own ShiftID. The row id from database.insert is not
     * checked, so the method returns true after any insert that does not throw.
     */
    public boolean insert(EntryRecord schedule) {


        ContentValues values = new ContentValues();
        open();
        values.put("ShiftID",schedule.getShiftId());
        values.put("LegalEntityID",schedule.getLegalEntityId());
        values.put("PhysicianID",schedule.getPhysicianId());
        values.put("TeamID",schedule.getTeamId());
        values.put("TimeSlot",schedule.getTimeSlot());
        values.put("IsUpdated",schedule.getIsUpdated());
        values.put("IsSubmitted",schedule.getIsSubmitted());
        values.put("Void",schedule.getVoid());


        database.insert("Shift", null, values);

        close();

        return true;
    }


    public boolean update(EntryRecord schedule) {
        return false;
    }


    public boolean deleteById(int id) {
        return false;
    }


    public boolean updateTimeSlot(int unique, String timeslot) {
        return false;
    }


    /**
     * A null list returns false and leaves the table untouched. Otherwise the table is emptied
     * through deleteAll, which opens and closes on its own, and is then reopened for the inserts.
     */
    public boolean replaceAll(List<EntryRecord> schedules) {
        // One ContentValues is reused for every row. Each iteration puts the same eight keys, so
        // no value from an earlier record carries over.
        ContentValues values = new ContentValues();

        if (schedules == null)
            return false;
        deleteAll();
        open();
        // An empty list still clears the table and returns true.
        for (int i = 0; i < schedules.size(); i++) {
            EntryRecord schedule = schedules.get(i);
            values.put("ShiftID",schedule.getShiftId());
            values.put("LegalEntityID",schedule.getLegalEntityId());
            values.put("PhysicianID",schedule.getPhysicianId());
            values.put("TeamID",schedule.getTeamId());
            values.put("TimeSlot",schedule.getTimeSlot());
            values.put("IsUpdated",schedule.getIsUpdated());
            values.put("IsSubmitted",schedule.getIsSubmitted());
            values.put("Void",schedule.getVoid());


            database.insert("Shift", null, values);
        }
        close();
        return true;
    }

    /**
     * Deletes every Shift row and reports whether at least one was removed. With 3 rows, count is
     * 3 and the result is true; an already empty table gives false even though nothing failed.
     */
    public boolean deleteAll() {

        open();
        int count = database.delete("Shift", null, null);

        close();
        return (count > 0);
    }

    public boolean updateField(int id, String field, String value) {
        return false;
    }
}
