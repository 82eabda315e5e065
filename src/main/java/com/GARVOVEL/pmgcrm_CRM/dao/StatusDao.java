/*
 * Stores and reads Status rows, each holding only an ID and a Name, and maps rows through the
 * private fromCursor. Each method opens the database from the shared MedRepDatabaseHelper and
 * closes it before returning. replaceAll only inserts, and deleteAll clears the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Status;

import java.util.ArrayList;
import java.util.List;

public class StatusDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public StatusDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {

        database = dbHelper.openDatabase();
    }

    public void close() {

        if (dbHelper != null) dbHelper.closeDatabase();
    }


    /**
     * Returns all Status rows, or an empty list when there are none.
     */
    public List<Status> getAll() {
        open();
        List<Status> statuses = new ArrayList<Status>();

        String query = "select Status.* from Status ";

        Cursor cursor = database.rawQuery(query,null);
        try {
            while (cursor.moveToNext()) {
                statuses.add(fromCursor(cursor));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return statuses;

    }

    private Status fromCursor(Cursor cursor) {

        Status status = new Status();
        status.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        status.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        return status;
    }

    /**
     * A null list gives false. Otherwise every status is inserted without removing existing rows,
     * reusing one ContentValues whose two keys are overwritten each time.
     */
    public boolean replaceAll(List<Status> statuses) {

        ContentValues values = new ContentValues();

        if (statuses == null)
            return false;

        open();
        for (int i = 0; i < statuses.size(); i++) {
            Status status = statuses.get(i);
            values.put("ID", status.getId());
            values.put("Name", status.getName());

            //Insert data master Status
            database.insert("Status", null, values);
        }

        close();
        return true;
    }

    /**
     * Returns true only when at least one row was removed, so an empty table gives false.
     */
    public boolean deleteAll() {

        open();
        int count = database.delete("Status", null, null);

        close();
        return (count > 0);
    }



    /**
     * Falls back to a new empty Status when the ID has no row. With several matches, the last one
     * read is kept.
     */
    public Status getById(int id) {

        Status status = new Status();

        open();
        String where = "ID = " + id;

        Cursor cursor = database.query("Status",null,where, null, null, null, null);

        try{
            while (cursor.moveToNext()){
                status = fromCursor(cursor);
            }
        }
        finally {
            cursor.close();
        }

        close();
        return status;
    }
}
