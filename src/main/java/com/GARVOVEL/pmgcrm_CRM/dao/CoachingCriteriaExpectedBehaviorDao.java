/*
 * Reads, bulk-inserts and clears CV_CoachingCriteriaExpectedBehavior, carrying each row's seven
 * columns in a Scoring object. Every data method opens the database through the helper first and
 * closes it before returning. The field-to-column pairing appears in both insertAll and fromCursor
 * and must match for a written row to read back into the same fields. This table name differs from
 * CoachingCriteriaExpectedBehaviour, which another DAO in this package uses.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Scoring;

import java.util.ArrayList;
import java.util.List;

public class CoachingCriteriaExpectedBehaviorDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CoachingCriteriaExpectedBehaviorDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);

    }

    public void open() {
        database = dbHelper.openDatabase();

    }

    /**
     * Returns every row of the table with no filter; an empty table gives an empty list.
     */
    public List<Scoring> getAll() {
        open();
        List<Scoring> values = new ArrayList<Scoring>();
        Cursor cursor = database.rawQuery("select CV_CoachingCriteriaExpectedBehavior.* from CV_CoachingCriteriaExpectedBehavior", null);
        try {
            while (cursor.moveToNext()) {
                Scoring value = fromCursor(cursor);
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
     * A null list returns false; any other list, even an empty one, returns true after all its
     * inserts, and insert results are not checked.
     */
    public boolean insertAll(List<Scoring> list) {
        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Scoring om = list.get(i);
                values = new ContentValues();
                // minLevel goes into CoachingCriteriaExpectedBehaviourID, maxLevel into
                // CoachingVisitID, levelStep into FirstVisitScore, hitCount into LastVisitScore,
                // bonus into IsSubmitted, missCount into IsUpdated, and penalty into Void.
                values.put("CoachingCriteriaExpectedBehaviourID", om.getMinLevel());
                values.put("CoachingVisitID", om.getMaxLevel());
                values.put("FirstVisitScore", om.getLevelStep());
                values.put("LastVisitScore", om.getHitCount());
                values.put("IsSubmitted", om.getBonus());
                values.put("IsUpdated", om.getMissCount());
                values.put("Void", om.getPenalty());

                database.insert("CV_CoachingCriteriaExpectedBehavior", null, values);
            }
        } finally {
        }
        close();
        return true;
    }

    /**
     * False only signals that the table was already empty.
     */
    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("CV_CoachingCriteriaExpectedBehavior", null, null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * All seven columns are read as int and looked up by name; the query must supply each one, or
     * getColumnIndexOrThrow throws.
     */
    private Scoring fromCursor(Cursor cursor) {
        Scoring value = new Scoring();
        value.setMinLevel(cursor.getInt(cursor
                .getColumnIndexOrThrow("CoachingCriteriaExpectedBehaviourID")));
        value.setMaxLevel(cursor.getInt(cursor
                .getColumnIndexOrThrow("CoachingVisitID")));

        value.setLevelStep(cursor.getInt(cursor.
                getColumnIndexOrThrow("FirstVisitScore")));

        value.setHitCount(cursor.getInt(cursor.
                getColumnIndexOrThrow("LastVisitScore")));

        value.setBonus(cursor.
                getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));

        value.setMissCount(cursor.
                getInt(cursor.getColumnIndexOrThrow("IsUpdated")));

        value.setPenalty(cursor.
                getInt(cursor.getColumnIndexOrThrow("Void")));
        return value;
    }

}
