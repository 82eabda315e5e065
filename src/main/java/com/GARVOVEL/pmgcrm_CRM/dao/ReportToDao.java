/*
 * Reads and writes the ReportTo table as CoachingPlan objects. Every public method opens the
 * database through the helper, runs its statement, and closes the database before returning.
 * readReportTo maps one cursor row to a CoachingPlan for all the readers. insertAll writes the
 * same eight columns back, and deleteAll clears the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;

import java.util.ArrayList;
import java.util.List;

public class ReportToDao {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ReportToDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }
    public void open() {
        // Open the database
        database = dbHelper.openDatabase();
    }

    public void close() {
        // Close the database
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every row in table order with no filter on Void; an empty table gives an empty list.
     */
    public List<CoachingPlan> getAll() {
        open();
        List<CoachingPlan> list = new ArrayList<>();
        String query = "select ReportTo.* from ReportTo ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                CoachingPlan obj = readReportTo(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }

    // Returns the last matching row, or null when there is none
    public CoachingPlan getById(int id) {
        open();
        CoachingPlan obj = null;
        // The id is joined into the SQL text, and only rows with void = 1 are considered.
        String query = "select ReportTo.* from ReportTo Where personid = "+id+" and void = 1 ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                obj = readReportTo(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return obj;
    }
    /**
     * Keeps rows for the given person with void = 1 and positionid = 1. The id is passed as a
     * bound argument, not joined into the SQL. No match gives an empty list.
     */
    public List<CoachingPlan> getPositionOneByPerson(String id) {
        open();
        List<CoachingPlan> list = new ArrayList<>();
        String query = "select ReportTo.* from ReportTo Where personid = ? and void = 1 and positionid = 1 ";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        try {
            while (cursor.moveToNext()) {
                CoachingPlan obj = readReportTo(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }
    /**
     * Same as getPositionOneByPerson but keeps the positionid = 4 rows.
     */
    public List<CoachingPlan> getPositionFourByPerson(String id) {
        open();
        List<CoachingPlan> list = new ArrayList<>();
        String query = "select ReportTo.* from ReportTo Where personid = ? and void = 1 and positionid = 4 ";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        try {
            while (cursor.moveToNext()) {
                CoachingPlan obj = readReportTo(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }
    public boolean insertAll(List<CoachingPlan> records) {
        // One ContentValues is reused for every record. All eight keys are put again on each pass,
        // so no value carries over from the previous record.
        ContentValues values = new ContentValues();
        // A null list returns false before the database is opened. An empty list opens and closes
        // the database, inserts nothing and returns true.
        if (records == null) {
            return false;
        }
        open();
        for (int i = 0; i < records.size(); i++) {
            CoachingPlan rosterPerson = records.get(i);
            values.put("PersonID", rosterPerson.getPersonId());
            values.put("PositionID", rosterPerson.getPositionId());
            values.put("ReportToID", rosterPerson.getReportToId());
            values.put("DateFrom", rosterPerson.getDateFrom());
            values.put("DateTo", rosterPerson.getDateTo());
            values.put("IsSubmitted", rosterPerson.getIsSubmitted());
            values.put("IsUpdated", rosterPerson.getIsUpdated());
            values.put("Void", rosterPerson.getVoid());

            // Rows are appended, and insert's return value is not read, so true means only that
            // the loop finished.
            database.insert("ReportTo", null, values);
        }
        close();
        return true;
    }
    /**
     * Every column lookup uses getColumnIndexOrThrow with no catch, so a missing column throws out
     * of whichever query called this.
     */
    private CoachingPlan readReportTo(Cursor cursor) {
        CoachingPlan obj = new CoachingPlan();
        String date_from = cursor.getString(cursor.getColumnIndexOrThrow("DateFrom"));
        String date_to = cursor.getString(cursor.getColumnIndexOrThrow("DateTo"));
        int void_val = cursor.getInt(cursor.getColumnIndexOrThrow("Void"));
        int is_submitted = cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted"));
        int is_updated = cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated"));
        int personid = cursor.getInt(cursor.getColumnIndexOrThrow("PersonID"));
        int positionid = cursor.getInt(cursor.getColumnIndexOrThrow("PositionID"));
        int reportto_id = cursor.getInt(cursor.getColumnIndexOrThrow("ReportToID"));
        obj.setDateFrom(date_from);
        obj.setDateTo(date_to);
        obj.setVoid(void_val);
        obj.setIsSubmitted(is_submitted);
        obj.setIsUpdated(is_updated);
        obj.setPersonId(personid);
        obj.setPositionId(positionid);
        obj.setReportToId(reportto_id);

        return obj;
    }
    public boolean deleteAll() {
        open();
        // Delete all records
        int rowsDeleted = database.delete("ReportTo", null, null);
        close();
        // Returns false when the table was already empty, even though the call succeeded.
        return rowsDeleted > 0;
    }

}
