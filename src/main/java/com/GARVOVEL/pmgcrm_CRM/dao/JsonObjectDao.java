/*
 * Keeps a local queue of log entries in the JSONObject table; each entry holds a text Value,
 * creation details, a Response and an IsSubmitted flag, and toJsonObject maps it to an
 * ActivityLogEntry. save stores an entry under the ID it already carries and always marks it not
 * submitted, while nextId gives one more than the current highest ID. getUnsubmitted hands out at
 * most two pending entries, markSubmitted sets their flag, and deleteSubmitted or deleteByIds
 * removes rows. Each method opens the shared helper's database into the database field and closes
 * it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry;

import java.util.ArrayList;
import java.util.List;

public class JsonObjectDao {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Holds the handle from the latest openDatabase call; each method here sets it again before
     * use.
     */
    private SQLiteDatabase database;

    public JsonObjectDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    // open database
    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    // close database
    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }


    // clear Tabels
    public boolean deleteAll() {
        openDatabase();
        // The result is true only when at least one row was removed, so an empty queue gives
        // false.
        int rowsDeleted = database.delete("JSONObject", null, null);
        closeDatabase();
        return rowsDeleted > 0;

    }


    /**
     * read JsonObject from cursor
     * @param cursor cursor which contains data and pointer to the position of row
     * @return ActivityLogEntry object from the cursor
     */

    private ActivityLogEntry toJsonObject(Cursor cursor) {
        // Reads all six columns by name, so the cursor must come from a query that returns every
        // JSONObject column, as select JSONObject.* does.
        ActivityLogEntry activityLogItem = new ActivityLogEntry();
        activityLogItem.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        activityLogItem.setValue(cursor
                .getString(cursor.getColumnIndexOrThrow("Value")));
        activityLogItem.setCreatedTime(cursor
                .getString(cursor.getColumnIndexOrThrow("CreatedTime")));
        activityLogItem.setCreatedBy(cursor.getInt(cursor.getColumnIndexOrThrow("CreatedBy")));
        activityLogItem.setResponse(cursor
                .getString(cursor.getColumnIndexOrThrow("Response")));
        activityLogItem.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        return activityLogItem;
    }


    // get all json object
    public List<ActivityLogEntry> getAll() {
        openDatabase();
        List<ActivityLogEntry> activityLogItems = new ArrayList<>();
        String selectQuery = "select JSONObject.* from JSONObject";

        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityLogEntry activityLogItem = toJsonObject(cursor);
                activityLogItems.add(activityLogItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityLogItems;
    }

    // get up to two unsubmitted objects
    public List<ActivityLogEntry> getUnsubmitted() {
        openDatabase();
        List<ActivityLogEntry> activityLogItems = new ArrayList<>();
        // No ORDER BY is given, so SQLite decides which two pending rows come back; an empty queue
        // gives an empty list.
        String selectQuery = "select JSONObject.* from JSONObject Where IsSubmitted = 0 limit 2";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityLogEntry activityLogItem = toJsonObject(cursor);
                activityLogItems.add(activityLogItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityLogItems;
    }

    // save ActivityLogEntry
    public boolean save(ActivityLogEntry activityLogEntry) {
        // init Content Values
        ContentValues contentValues = new ContentValues();
        // open database
        try {
            // Any exception in this block returns false.
            openDatabase();
            contentValues.put("ID", activityLogEntry.getId());
            contentValues.put("Value", activityLogEntry.getValue());
            contentValues.put("CreatedTime", activityLogEntry.getCreatedTime());
            contentValues.put("CreatedBy", activityLogEntry.getCreatedBy());
            contentValues.put("Response", activityLogEntry.getResponse());
            // IsSubmitted is always written as 0, whatever the entry holds, so each saved entry
            // starts out pending.
            contentValues.put("IsSubmitted", 0);
            database.insert("JSONObject", null, contentValues);

            //close database
            closeDatabase();

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // get JSONObject table next max id
    public int nextId() {
        openDatabase();
        // adding 1 to JSONObject table max id
        int id = 0;
        // MAX(ID) without GROUP BY always yields exactly one row, so the count check passes; with
        // IDs 3 and 7 stored, id becomes 7 and 8 is returned.
        String selectQuery = "SELECT MAX(ID) AS _id FROM JSONObject";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return ++id;

    }

    // empty Submitted
    public boolean deleteSubmitted() {
        openDatabase();
        // Removes every row already flagged as submitted and returns true without reporting how
        // many rows went.
        database.execSQL("Delete From JSONObject Where IsSubmitted = 1");
        closeDatabase();
        return true;
    }

    // empty by ids
    public boolean deleteByIds(String ids) {
        openDatabase();
        // ids is a comma-separated list such as 4,9 placed inside IN; the method returns true
        // whether or not any row matched.
        database.execSQL("Delete From JSONObject Where ID  in ( " + ids + " ) ");
        closeDatabase();
        return true;
    }


    public boolean markSubmitted(String paramString) {
        try {

            openDatabase();
            // paramString takes the same comma-separated form, for example 4,9, and every listed
            // row gets IsSubmitted set to 1.
            String sqlQuery = "UPDATE JSONObject SET  IsSubmitted = 1 where  ID in (" + paramString + " )";
            database.execSQL(sqlQuery);
            closeDatabase();

        } catch (Exception ex) {
            // On an exception the error is printed, the database is closed and the method returns
            // false.
            ex.printStackTrace();
            closeDatabase();
            return false;
        }

        return true;
    }
}
