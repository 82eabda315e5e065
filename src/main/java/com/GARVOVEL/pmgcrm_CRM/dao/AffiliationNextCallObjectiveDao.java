/*
 * Maps rows of the AffiliationNextCallObjective table to and from Frame objects. Each row links an
 * activity and a next-call objective to a person, team, legal entity and physician. Reads build
 * their SQL by concatenating the integer ids into the query text, while writes go through
 * ContentValues. Every public method opens the database from the shared helper and releases it
 * before returning. replaceByActivity calls deleteByActivityId once per frame, each call with its
 * own open and release, before opening again for its inserts.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Frame;

import java.util.ArrayList;
import java.util.List;

public class AffiliationNextCallObjectiveDao {

    private MedRepDatabaseHelper dbHelper;
    /**
     * Set by open() and used only until the matching release().
     */
    private SQLiteDatabase database;

    public AffiliationNextCallObjectiveDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void release() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns every row whose ActivityID equals activityId, or an empty list if none match.
     * Columns map as follows: ActivityID to setActivityId, NextCallObjectiveID to setNextCallId,
     * LegalEntityID to setLeft, PhysicianID to setPhysicianId, TeamID to setTeamId and PersonID to
     * setUserId.
     */
    public List<Frame> getByActivityId(int activityId) {
        open();

        List<Frame> frameList = new ArrayList<Frame>();

        String selectQuery = "select AffiliationNextCallObjective.* from AffiliationNextCallObjective where AffiliationNextCallObjective.ActivityID = " + activityId + " ";

        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {
                Frame frame = new Frame();

                frame.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                frame.setNextCallId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                frame.setLeft(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                frame.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                frame.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                frame.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

                frameList.add(frame);
            }

        } finally {
            cursor.close();
        }

        release();

        return frameList;
    }

    /**
     * Matches on PhysicianID and LegalEntityID with the same column mapping as getByActivityId.
     * For example, 12 and 4 give "PhysicianID = 12 and LegalEntityID =  4".
     */
    public List<Frame> getByPhysicianAndLegalEntity(int lePhysician, int leLegalEntity, int TeamId) {
        open();

        List<Frame> frameList = new ArrayList<Frame>();

        String selectQuery = "select AffiliationNextCallObjective.* from AffiliationNextCallObjective where " +
                "AffiliationNextCallObjective.PhysicianID = " + lePhysician + " and " +
                "LegalEntityID =  " + leLegalEntity + "   ";

        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Frame frame = new Frame();

            frame.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
            frame.setNextCallId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
            frame.setLeft(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
            frame.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
            frame.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
            frame.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

            frameList.add(frame);
        }
        try {
        } finally {
            cursor.close();
        }

        release();

        return frameList;
    }

    /**
     * Returns null when no row matches both ids. If several rows match, each one overwrites frame
     * and the last one read is returned.
     */
    public Frame getByActivityAndObjective(int activityId, int nextCallObjectiveID) {

        open();

        String selectQuery = "select AffiliationNextCallObjective.* from AffiliationNextCallObjective where AffiliationNextCallObjective.ActivityID = " + activityId + " and " +
                "AffiliationNextCallObjective.NextCallObjectiveID = " + nextCallObjectiveID + " ";

        Frame frame = null;

        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {

                frame = new Frame();

                frame.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                frame.setNextCallId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                frame.setLeft(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                frame.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                frame.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                frame.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

            }

        } finally {
            cursor.close();
        }

        release();

        return frame;
    }

    /**
     * Optionally removes the rows of the activity saved in the Medrep_Data preferences. It then
     * deletes the rows for each frame's activity id, taken from getWidth(), and inserts all
     * frames. Returns false for a null list before any database work, and true otherwise.
     */
    public boolean replaceByActivity(List<Frame> frames, Context c,Boolean comingFromScheduleData,Boolean comingFromPackageActivity) {

        if (frames == null) return false;

        SharedPreferences sp = c.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);

        int ActivityID = 0;

        // A missing key leaves ActivityID at 0, so deleteByActivityId(0) runs when
        // comingFromScheduleData is true.
        if (sp.contains("ActivityID")) {
            ActivityID = sp.getInt("ActivityID", 0);
        }

        try {
            if (frames.size() >= 0) {
                // A null comingFromScheduleData throws while unboxing inside the try, so it is
                // caught and printed like a failed delete.
                if (comingFromScheduleData) {
                    deleteByActivityId(ActivityID);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deleting first makes the inserts a replacement. For example, two frames with activity 7
        // cause two deletes of activity 7 (the second finds nothing), and then both frames are
        // inserted.
        for (int i = 0; i < frames.size(); i++) {

            Frame frame = frames.get(i);

            deleteByActivityId(frame.getWidth());
        }


        // Needed because every deleteByActivityId call released the database on its way out.
        open();

        // Each pass rewrites all six keys, so no value carries over from the previous frame.
        ContentValues values = new ContentValues();
        for (int i = 0; i < frames.size(); i++) {

            Frame frame = frames.get(i);

            // Columns are written from getWidth (ActivityID), getHeight (PersonID), getTop
            // (TeamID), getLeft (LegalEntityID) and getDepth (PhysicianID). Reads map them back
            // through different setters.
            values.put("ActivityID", frame.getWidth());
            values.put("NextCallObjectiveID", frame.getNextCallObjectiveId());
            values.put("PersonID", frame.getHeight());
            values.put("TeamID", frame.getTop());
            values.put("LegalEntityID", frame.getLeft());
            values.put("PhysicianID", frame.getDepth());

            database.insert("AffiliationNextCallObjective", null, values);
        }

        release();

        return true;
    }

    /**
     * Unlike replaceByActivity, this deletes nothing first. Because open() runs before the null
     * check, the null branch calls release() before returning false.
     */
    public boolean insertAll(List<Frame> frames) {
        open();
        ContentValues values = new ContentValues();
        if (frames == null) {
            release();
            return false;
        }


        for (int i = 0; i < frames.size(); i++) {

            Frame frame = frames.get(i);

            values.put("ActivityID", frame.getWidth());
            values.put("NextCallObjectiveID", frame.getNextCallObjectiveId());
            values.put("PersonID", frame.getHeight());
            values.put("TeamID", frame.getTop());
            values.put("LegalEntityID", frame.getLeft());
            values.put("PhysicianID", frame.getDepth());

            database.insert("AffiliationNextCallObjective", null, values);
        }

        release();

        return true;
    }

    /**
     * Single-row form of insertAll, with the same column mapping and the same release before a
     * null return.
     */
    private boolean insert(Frame frame) {
        open();
        ContentValues values = new ContentValues();

        if (frame == null) {
            release();
            return false;
        }

        values.put("ActivityID", frame.getWidth());
        values.put("NextCallObjectiveID", frame.getNextCallObjectiveId());
        values.put("PersonID", frame.getHeight());
        values.put("TeamID", frame.getTop());
        values.put("LegalEntityID", frame.getLeft());
        values.put("PhysicianID", frame.getDepth());

        database.insert("AffiliationNextCallObjective", null, values);

        release();

        return true;
    }


    /**
     * True only when at least one row was removed; an empty table returns false.
     */
    public boolean deleteAll() {
        open();

        int count = database.delete("AffiliationNextCallObjective", null, null);

        release();

        return (count > 0);
    }

    public boolean deleteByActivityId(int activityID) {
        open();

        String whereClause = "AffiliationNextCallObjective.ActivityID = ?";
        String[] whereArgs = {"" + activityID};

        int count = database.delete("AffiliationNextCallObjective", whereClause, whereArgs);

        // Counts the rows still stored for the activity and logs that count under the tag "x = ".
        // The count does not affect the result.
        Cursor c = database.rawQuery("select * from AffiliationNextCallObjective where ActivityID = " + activityID, null);
        int x = c.getCount();
        c.close();
        Log.i("x = ", "" + x);

        release();

        return (count > 0);
    }

    /**
     * activityIds goes into the IN list exactly as given, so it must be comma-separated integers.
     * For example, "3,7" yields "ActivityID in ( 3,7 )". The column mapping matches
     * getByActivityId.
     */
    public List<Frame> getByActivityIds(String activityIds) {
        open();

        List<Frame> frameList = new ArrayList<Frame>();

        String selectQuery = "select AffiliationNextCallObjective.* from AffiliationNextCallObjective where AffiliationNextCallObjective.ActivityID in ( " + activityIds + " )";

        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            while (cursor.moveToNext()) {
                Frame frame = new Frame();

                frame.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                frame.setNextCallId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                frame.setLeft(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                frame.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                frame.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                frame.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

                frameList.add(frame);
            }

        } finally {
            cursor.close();
        }

        release();

        return frameList;
    }

}
