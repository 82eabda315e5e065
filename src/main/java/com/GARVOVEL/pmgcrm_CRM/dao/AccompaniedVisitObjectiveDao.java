/*
 * Reads and rewrites the AccompaniedVisitObjective table through the shared database helper. Each
 * public method opens the database on entry and closes it before returning, so callers do not call
 * open or close themselves. getAll and getById walk a cursor and turn each row into a model object
 * through fromCursor, which maps the ID and Name columns. saveAll inserts a list of items and
 * deleteAll empties the table, so a full refresh is deleteAll followed by saveAll.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitObjective;

import java.util.ArrayList;
import java.util.List;

public class AccompaniedVisitObjectiveDao {
    /**
     * Set by open and used by every query after it; it stays null until open has run once.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;

    public AccompaniedVisitObjectiveDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = helper.openDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }


    /**
     * Returns every row in table order, or an empty list when the table has no rows.
     */
    public List<AccompaniedVisitObjective> getAll() {
        open();
        List<AccompaniedVisitObjective> accompaniedVisitCancellationReasons = new ArrayList<AccompaniedVisitObjective>();

        String query = "select AccompaniedVisitObjective.* from AccompaniedVisitObjective  " ;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                accompaniedVisitCancellationReasons.add(fromCursor(cursor));
            }
        }

        finally {
            cursor.close();
        }
        close();
        return accompaniedVisitCancellationReasons;
    }

    /**
     * Returns a list rather than one object: it is empty when no row has this ID and holds one
     * entry per row if an ID repeats. The int goes straight into the SQL, so id 7 gives "Where ID
     * = 7".
     */
    public List<AccompaniedVisitObjective> getById(int id) {
        open();
        List<AccompaniedVisitObjective> accompaniedVisitCancellationReasons = new ArrayList<AccompaniedVisitObjective>();

        String query = "select AccompaniedVisitObjective.* from AccompaniedVisitObjective Where ID = " + id + "  " ;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                accompaniedVisitCancellationReasons.add(fromCursor(cursor));
            }
        }

        finally {
            cursor.close();
        }
        close();
        return accompaniedVisitCancellationReasons;
    }


    public boolean saveAll(List<AccompaniedVisitObjective> items)
    {
        open();
        // One ContentValues is reused for all items; both keys are overwritten on each pass, so
        // nothing carries over from the previous item.
        ContentValues values = new ContentValues();
        // A null list closes the database opened above and returns false; an empty list skips the
        // loop, inserts nothing and returns true.
        if (items == null) {
            close();
            return false;
        }
        for (AccompaniedVisitObjective item : items) {
            values.put("ID", item.getId());
            values.put("Name", item.getName());
            database.insert("AccompaniedVisitObjective", null, values);
        }
        close();

        return true;

    }

    public boolean deleteAll() {
        open();
        int rowsAffected = database.delete("AccompaniedVisitObjective", null, null);
        close();
        // True only when at least one row was removed, so emptying an already empty table returns
        // false.
        return (rowsAffected > 0);
    }

    /**
     * Expects the cursor to sit on a row that has both ID and Name columns; getColumnIndexOrThrow
     * throws IllegalArgumentException if either is missing.
     */
    private AccompaniedVisitObjective fromCursor(Cursor cursor)
    {
        AccompaniedVisitObjective accompaniedVisitObjective = new AccompaniedVisitObjective();
        accompaniedVisitObjective.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        accompaniedVisitObjective.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));

        return  accompaniedVisitObjective;
    }



}
