/*
 * Reads, bulk-inserts and clears the CoachingCriteriaExpectedBehaviour table, carrying each row in
 * a Ticket. Each data method opens the database through the helper and closes it when done, and
 * open passes any exception on to the caller. insertAll writes six fields to six columns, and
 * fromCursor reads the same six columns back into the same fields.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class CoachingCriteriaExpectedBehaviourDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CoachingCriteriaExpectedBehaviourDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);

    }

    public void open() {

        database = dbHelper.openDatabase();

    }

    /**
     * Returns all rows unfiltered, or an empty list.
     */
    public List<Ticket> getAll() {
        open();
        List<Ticket> values = new ArrayList<Ticket>();

        Cursor cursor = database.rawQuery("select CoachingCriteriaExpectedBehaviour.* from CoachingCriteriaExpectedBehaviour", null);
        try {
            while (cursor.moveToNext()) {
                Ticket value = fromCursor(cursor);
                values.add(value);
            }
        } finally {
            cursor.close();
        }
        close();
        return values;
    }

    public void close() {

        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Only a null list gives false; every other list, including an empty one, gives true, whatever
     * each insert returns.
     */
    public boolean insertAll(List<Ticket> list) {
        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Ticket ccex = list.get(i);
                values = new ContentValues();
                // number goes into ID, owner into Name, priority into CoachingCriteriaID, age into
                // IsUpdated, weight into IsSubmitted, and cost into Void.
                values.put("ID", ccex.getNumber());
                values.put("Name", ccex.getOwner());
                values.put("CoachingCriteriaID", ccex.getPriority());
                values.put("IsUpdated", ccex.getAge());
                values.put("IsSubmitted", ccex.getWeight());
                values.put("Void", ccex.getCost());

                database.insert("CoachingCriteriaExpectedBehaviour", null, values);
            }
        } finally {
        }
        close();
        return true;
    }

    /**
     * False means there were no rows to delete.
     */
    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("CoachingCriteriaExpectedBehaviour", null, null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * Fields are set in a different order from insertAll, which has no effect because each value
     * is found by column name; Name is the only column read as text.
     */
    private Ticket fromCursor(Cursor cursor) {
        Ticket result = new Ticket();

        result.setPriority(cursor.getInt(cursor.
                getColumnIndexOrThrow("CoachingCriteriaID")));

        result.setNumber(cursor.getInt(cursor.
                getColumnIndexOrThrow("ID")));

        result.setWeight(cursor.getInt(cursor.
                getColumnIndexOrThrow("IsSubmitted")));

        result.setAge(cursor.getInt(cursor.
                getColumnIndexOrThrow("IsUpdated")));

        result.setCost(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

        result.setOwner(cursor.
                getString(cursor.getColumnIndexOrThrow("Name")));

        return result;
    }

}
