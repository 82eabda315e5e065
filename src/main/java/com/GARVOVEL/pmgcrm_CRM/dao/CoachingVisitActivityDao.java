/*
 * Moves CoachingVisit records between the CoachingVisit_Activity SQLite table and model objects:
 * getAllActivities reads every row, saveAll inserts a list, and deleteAll empties the table. Each
 * of these methods opens the database through the shared MedRepDatabaseHelper before touching the
 * table and calls closeHelper before returning normally, so callers do not need to call open
 * first. fromCursor is the single column-to-field mapping for reads, and it reads the same twelve
 * column names that saveAll writes.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingVisit;

import java.util.ArrayList;
import java.util.List;

public class CoachingVisitActivityDao  {
    private MedRepDatabaseHelper helper;
    /**
     * Set by open and then used by the calling method until closeHelper; every open overwrites it
     * with whatever the helper's openDatabase returned.
     */
    private SQLiteDatabase mDatabase;

    public CoachingVisitActivityDao(Context contextC){
        // Only obtains the helper; no connection is opened until a data method calls open.
        this.helper = MedRepDatabaseHelper.getInstance(contextC);
    }

    public void open(){
        mDatabase= helper.openDatabase();
    }

    public List<CoachingVisit> getAllActivities(){
        open();
        List<CoachingVisit> coachingVisitActivities = new ArrayList<CoachingVisit>();

        String selectQuery = "select CoachingVisit_Activity.* from CoachingVisit_Activity";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try
        {
            // The outer moveToNext lands on the first row and the rewind to -1 lets the inner loop
            // start from that row again. With three rows the inner loop reads rows 0, 1 and 2 and
            // leaves the cursor past the end, so the outer moveToNext then returns false and each
            // row is added once. With no rows both loops are skipped and an empty list is
            // returned.
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    CoachingVisit activity = fromCursor(cursor);
                    coachingVisitActivities.add(activity);
                }
            }
        }
        finally
        {
            cursor.close();
        }

        // If fromCursor throws, the finally block still closes the cursor but the exception
        // propagates to the caller before this line runs.
        closeHelper();

        return coachingVisitActivities;
    }

    public void closeHelper(){
        if(helper != null){
            helper.closeDatabase();
        }
    }

    public boolean saveAll(List<CoachingVisit> coachingVisitActivities){
        // One ContentValues is reused for every item; each pass puts all twelve keys again, so
        // each insert carries only the current item's values.
        ContentValues values = new ContentValues();
        if(coachingVisitActivities== null){
            // A null list returns false without opening the database.
            return false;
        }else{
            open();
            for(int i=0;i<coachingVisitActivities.size();i++){
                CoachingVisit activity = coachingVisitActivities.get(i);
                values.put("CoachingVisitID", activity.getCoachingVisitId());
                values.put("ActivityID", activity.getActivityId());
                values.put("Accompanied", activity.getAccompanied());
                values.put("SupervisorGPSLatitude", activity.getSupervisorGpsLatitude());
                values.put("SupervisorGPSLongtitude", activity.getSupervisorGpsLongtitude());
                values.put("CreatedBy", activity.getCreatedBy());
                values.put("CreatedTime", activity.getCreatedTime());
                values.put("UpdatedBy", activity.getUpdatedBy());
                values.put("UpdateTime", activity.getUpdateTime());
                values.put("IsSubmitted", activity.getIsSubmitted());
                values.put("IsUpdated", activity.getIsUpdated());
                values.put("Void", activity.getVoid());

                // The row ID returned by insert (-1 when the insert fails) is not inspected, so
                // the method returns true for any non-null list, including an empty one.
                mDatabase.insert("CoachingVisit_Activity", null, values);
            }
            closeHelper();
        }
        return true;

    }
    public boolean deleteAll(){
        open();
        int mresult = mDatabase.delete(
                "CoachingVisit_Activity",
                null, null);
        closeHelper();
        // True only when at least one row was deleted, so deleting from an already empty table
        // returns false.
        return (mresult > 0);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The column
     * names here, including the spelling SupervisorGPSLongtitude, must match the keys written by
     * saveAll.
     */
    private CoachingVisit fromCursor(Cursor cursor)
    {
        CoachingVisit coachingVisit = new CoachingVisit();
        coachingVisit.setCoachingVisitId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
        coachingVisit.setAccompanied(cursor.getInt(cursor.getColumnIndexOrThrow("Accompanied")));
        coachingVisit.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
        coachingVisit.setCreatedBy(cursor.getInt(cursor.getColumnIndexOrThrow("CreatedBy")));
        coachingVisit.setCreatedTime(cursor.getString(cursor.getColumnIndexOrThrow("CreatedTime")));
        coachingVisit.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        coachingVisit.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        coachingVisit.setSupervisorGpsLatitude(cursor.getString(cursor.getColumnIndexOrThrow("SupervisorGPSLatitude")));
        coachingVisit.setSupervisorGpsLongtitude(cursor.getString(cursor.getColumnIndexOrThrow("SupervisorGPSLongtitude")));
        coachingVisit.setUpdatedBy(cursor.getInt(cursor.getColumnIndexOrThrow("UpdatedBy")));
        coachingVisit.setUpdateTime(cursor.getString(cursor.getColumnIndexOrThrow("UpdateTime")));
        coachingVisit.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

        return coachingVisit;
    }



}
