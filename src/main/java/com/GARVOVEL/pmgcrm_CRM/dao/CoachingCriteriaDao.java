/*
 * Reads, bulk-inserts and clears the CoachingCriteria table, carrying each row's three columns in
 * a Link. Every data method opens the database through the helper and closes it before returning,
 * and open lets any failure reach the caller. The pairing of fields to columns is written twice,
 * in insertAll and in fromCursor.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Link;

import java.util.ArrayList;
import java.util.List;

public class CoachingCriteriaDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CoachingCriteriaDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);

    }

    public void open() {
        database = dbHelper.openDatabase();

    }

    /**
     * Returns all rows, with no filter or ordering, or an empty list.
     */
    public List<Link> getAll() {
        open();
        List<Link> values = new ArrayList<Link>();
        Cursor cursor = database.rawQuery("select CoachingCriteria.* from CoachingCriteria", null);
        try {
            while (cursor.moveToNext()) {
                Link value = fromCursor(cursor);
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
     * Returns false only for a null list; otherwise true, whether or not each insert succeeds.
     */
    public boolean insertAll(List<Link> list) {

        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Link cc = list.get(i);
                values = new ContentValues();
                // rank goes into ID, url into Name and clicks into Void; fromCursor reads them
                // back the same way.
                values.put("ID", cc.getRank());
                values.put("Name", cc.getUrl());
                values.put("Void", cc.getClicks());

                database.insert("CoachingCriteria", null, values);
            }
        } finally {
        }
        close();
        return true;
    }

    /**
     * False means no rows existed, not that the delete failed.
     */
    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("CoachingCriteria", null,
                null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * ID and Void are read as int and Name as text, each by column name, so a missing column
     * throws IllegalArgumentException.
     */
    private Link fromCursor(Cursor cursor) {
        Link value = new Link();
        value.setRank(cursor.getInt(cursor
                .getColumnIndexOrThrow("ID")));
        value.setUrl(cursor.getString(cursor
                .getColumnIndexOrThrow("Name")));
        value.setClicks(cursor.getInt(cursor
                .getColumnIndexOrThrow("Void")));


        return value;
    }

}
