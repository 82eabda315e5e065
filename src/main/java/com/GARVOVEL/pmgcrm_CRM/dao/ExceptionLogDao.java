/*
 * Keeps a local log of exceptions in the ExceptionLog table and tracks, through an IsSubmitted
 * flag, which entries have been sent on. save writes an entry with the flag at 0 and a
 * caller-supplied ID, for which nextId gives the current maximum plus one. getNotSubmitted returns
 * the entries still at 0 and markSubmitted sets the flag to 1 for a list of IDs. deleteSubmitted
 * or deleteByIds then remove entries. Every method opens the helper's database and closes it
 * before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ExceptionLog;

import java.util.ArrayList;
import java.util.List;

public class ExceptionLogDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ExceptionLogDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    /**
     * Returns every entry, whatever its flag, or an empty list for an empty table.
     */
    public List<ExceptionLog> getAll() {
        open();
        List<ExceptionLog> lList = new ArrayList<ExceptionLog>();

        String sql = "select ExceptionLog.* from ExceptionLog";

        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                ExceptionLog l = fromCursor(cursor);
                lList.add(l);
            }
        } finally {
            cursor.close();
        }
        close();
        return lList;
    }

    /**
     * Lists the entries whose IsSubmitted is 0, that is, everything saved but not yet passed to
     * markSubmitted.
     */
    public List<ExceptionLog> getNotSubmitted() {
        open();
        List<ExceptionLog> lList = new ArrayList<ExceptionLog>();

        String sql = "select ExceptionLog.* from ExceptionLog ";
        sql += "Where IsSubmitted = 0";
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                ExceptionLog l = fromCursor(cursor);
                lList.add(l);
            }
        } finally {
            cursor.close();
        }
        close();
        return lList;
    }


    public void close() {
        if (dbHelper != null) dbHelper.closeDatabase();
    }

    /**
     * Inserts one entry and returns true. If anything throws, including on a null argument, it
     * prints the exception, closes the database and returns false. A null message is stored as an
     * empty string, and IsSubmitted always starts at 0 whatever the model holds.
     */
    public boolean save(ExceptionLog pExceptionLog) {

        ContentValues values = new ContentValues();

        try {

            this.open();

            values.put("ID", pExceptionLog.getId());
            values.put("Message", pExceptionLog.getMessage() == null ? "" : pExceptionLog.getMessage());
            values.put("InnerException", pExceptionLog.getInnerException());
            values.put("ClassName", pExceptionLog.getClassName());
            values.put("MethodName", pExceptionLog.getMethodName());
            values.put("DevicePlatform", pExceptionLog.getDevicePlatform());
            values.put("ExceptionDateTime", pExceptionLog.getExceptionDateTime());
            values.put("Browser", pExceptionLog.getBrowser());
            values.put("PersonID", pExceptionLog.getPersonId());
            values.put("DeviceNumber", pExceptionLog.getDeviceNumber());
            values.put("IsSubmitted", 0);


            database.insert("ExceptionLog", null, values);

            this.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            this.close();
            return false;
        }
    }

    /**
     * Returns true only when at least one entry was removed.
     */
    public boolean deleteAll() {
        open();
        int x = database.delete("ExceptionLog", null,
                null);
        close();
        return x > 0;
    }
    /**
     * Removes only the entries already flagged by markSubmitted. It returns true whenever execSQL
     * does not throw, since execSQL reports no row count.
     */
    public boolean deleteSubmitted() {

        open();
        String sql = "";

        sql += "Delete From ExceptionLog Where IsSubmitted = 1";
        database.execSQL(sql);
        close();
        return true;
    }

    /**
     * pIds is concatenated into an IN clause, so it must be a comma-separated list such as "4,5".
     * The lowercase table name still matches, because SQLite table names are case-insensitive.
     */
    public boolean deleteByIds(String pIds) {
        open();
        String sql = "";


        sql += "Delete From exceptionlog ";
        sql += "Where ID  in ( " + pIds + " ) ";
        database.execSQL(sql);
        close();
        return true;
    }


    /**
     * Maps all eleven columns by name. IsSubmitted is read as an int, which save and markSubmitted
     * set to 0 or 1.
     */
    private ExceptionLog fromCursor(Cursor pCursor) {
        ExceptionLog l = new ExceptionLog();

        l.setId(pCursor.getInt(pCursor.getColumnIndexOrThrow("ID")));
        l.setMessage(pCursor.getString(pCursor.getColumnIndexOrThrow("Message")));
        l.setInnerException(pCursor.getString(pCursor.getColumnIndexOrThrow("InnerException")));
        l.setClassName(pCursor.getString(pCursor.getColumnIndexOrThrow("ClassName")));
        l.setMethodName(pCursor.getString(pCursor.getColumnIndexOrThrow("MethodName")));
        l.setDevicePlatform(pCursor.getString(pCursor.getColumnIndexOrThrow("DevicePlatform")));
        l.setExceptionDateTime(pCursor.getString(pCursor.getColumnIndexOrThrow("ExceptionDateTime")));
        l.setBrowser(pCursor.getString(pCursor.getColumnIndexOrThrow("Browser")));
        l.setPersonId(pCursor.getInt(pCursor.getColumnIndexOrThrow("PersonID")));
        l.setDeviceNumber(pCursor.getString(pCursor.getColumnIndexOrThrow("DeviceNumber")));
        l.setIsSubmitted(pCursor.getInt(pCursor.getColumnIndexOrThrow("IsSubmitted")));
        return l;
    }

    // Returns the highest stored ID plus one
    public int nextId() {
        // If open throws, openDatabase is called once more directly, and a second failure
        // propagates to the caller.
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        int lNextId = 0;


        // An aggregate query with no GROUP BY returns exactly one row, even for an empty table, so
        // the count check passes. For example, stored IDs 3, 8 and 41 make the method return 42.
        Cursor cursor = database.rawQuery("SELECT MAX(ID) AS _id FROM ExceptionLog", null);
        try {

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                lNextId = cursor.getInt(cursor.getColumnIndex("_id"));


            }
        } finally {
            cursor.close();
        }
        close();
        return lNextId + 1;
    }

    /**
     * Sets IsSubmitted to 1 for the comma-separated IDs in pIDs, for example "12,13". It returns
     * false, after closing the database, only when building or running the update throws.
     */
    public boolean markSubmitted(String pIDs) {

        try {

            this.open();

            String sql = "";
            sql += "UPDATE ExceptionLog SET  IsSubmitted = 1 ";
            sql += "where  ID in (" + pIDs + " )";
            database.execSQL(sql);
            this.close();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            this.close();
            return false;
        }

    }
}
