/*
 * Reads, bulk-inserts and clears rows of the AccompaniedVisitCancellationReason table, mapping
 * each row's ID and Name columns to an AccompaniedVisitCancelationReason model. Every public query
 * or write calls open on entry and close before returning, so callers do not manage the connection
 * themselves. Both queries turn rows into models through the same private reader, so the SQL and
 * the reader must agree on those two column names.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitCancelationReason;

import java.util.ArrayList;
import java.util.List;

public class AccompaniedVisitCancellationReasonDao {
    /**
     * Handle returned by the helper's openDatabase; it is reassigned on every open and is only
     * used between an open and the following close.
     */
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public AccompaniedVisitCancellationReasonDao(Context context) {
        // The helper comes from the static getInstance factory rather than a new instance per DAO.
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Accompanied Visit Cancellation Reasons
    public List<AccompaniedVisitCancelationReason> getAllCancellationReasons( ) {
        this.open();
        List<AccompaniedVisitCancelationReason> data = new ArrayList<AccompaniedVisitCancelationReason>();
        String sql = "select AccompaniedVisitCancellationReason.* from AccompaniedVisitCancellationReason  ";
        // No arguments are bound; an empty table yields an empty list, never null.
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readCancellationReason(cursor));
            }
        } finally {
            // The finally block releases the cursor even when reading a row throws, for example on
            // a missing column.
            cursor.close();
        }
        this.close();
        return data;
    }

    // Get Cancellation Reasons By ID
    public List<AccompaniedVisitCancelationReason> getCancellationReasonById(int id) {
        this.open();
        List<AccompaniedVisitCancelationReason> data = new ArrayList<AccompaniedVisitCancelationReason>();
        // The id is appended to the SQL text, so id 4 produces "... Where ID = 4"; the result is a
        // list, empty when no row has that ID.
        String sql = "select AccompaniedVisitCancellationReason.* from AccompaniedVisitCancellationReason Where ID = "+id+"  ";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readCancellationReason(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }


    // Insert Cancellation Reasons
    public boolean insertCancellationReasons(List<AccompaniedVisitCancelationReason> cancellationReasons) {

        // Create a new map of values, where column names are the keys
        this.open();
        // One ContentValues object is reused for every row; both keys are overwritten on each
        // pass, so no value carries over from the previous reason.
        ContentValues values = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (cancellationReasons !=null) {

            for (AccompaniedVisitCancelationReason cancellationReason :cancellationReasons) {
                values.put("ID", cancellationReason.getId()); //put (Column name, value)
                values.put("Name", cancellationReason.getName());


                // The row id returned by insert is not checked, so any non-null list, including an
                // empty one, makes the method return true.
                db.insert("AccompaniedVisitCancellationReason", null, values);
            }
            this.close();
            return true;

        }
        this.close();
        return false;
    }

    //Delete All Cancellation Reasons
    public boolean deleteAllCancellationReasons() {
        this.open();
        // A null where clause deletes every row in the table.
        int numOfRemoved = db.delete(
                "AccompaniedVisitCancellationReason",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }

    private AccompaniedVisitCancelationReason readCancellationReason(Cursor cursor) {
        AccompaniedVisitCancelationReason cancellationReason = new AccompaniedVisitCancelationReason();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks ID or Name, so
        // every query feeding this reader must select both columns.
        cancellationReason.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        cancellationReason.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));

        return cancellationReason;    }




}
