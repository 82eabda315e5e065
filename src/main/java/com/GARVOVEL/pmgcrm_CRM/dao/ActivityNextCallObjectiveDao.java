/*
 * Stores and loads the rows that link an activity to its next-call objectives in the
 * ActivityNextCallObjective table, mapping each row to a NextCallObjective2 with ActivityID,
 * NextCallObjectiveID, CurrentCallObjectiveID and Comment. Most methods call open() on the shared
 * helper before touching the database and close() when done, while countActivity relies on a
 * session its caller already opened. replaceForActivity is the main write path: it may clear rows
 * for the activity ID held in shared preferences, clears rows for each incoming item's activity,
 * then inserts items whose Activity row exists, or all items when insertion is forced. WHERE
 * clauses are built by appending the given IDs to the SQL text.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;

import java.util.ArrayList;
import java.util.List;

public class
ActivityNextCallObjectiveDao {

    /**
     * Shared helper from getInstance; every open() and close() in this class goes through it.
     */
    private MedRepDatabaseHelper dbHelper;
    /**
     * Handle set by each open() and not cleared by close(), so countActivity and the insert loops
     * must run after an open() and before the matching close().
     */
    private SQLiteDatabase database;


    public ActivityNextCallObjectiveDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Maps every row whose ActivityID equals the argument into a new NextCallObjective2; the list
     * stays empty when nothing matches, and the cursor is closed in finally even if a column
     * lookup throws.
     */
    public List<NextCallObjective2> findByActivityId(int activity) {
        open();
        List<NextCallObjective2> listNextCallObjectiveDb = new ArrayList<>();
        String query = "select ActivityNextCallObjective.* from ActivityNextCallObjective ";
        query += "where ActivityNextCallObjective.ActivityID = " + activity + " ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                NextCallObjective2 nextCallObjective = new NextCallObjective2();
                nextCallObjective.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                nextCallObjective.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                nextCallObjective.setCurrentCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("CurrentCallObjectiveID")));
                nextCallObjective.setComment(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
                listNextCallObjectiveDb.add(nextCallObjective);


            }
        } finally {
            cursor.close();
        }
        close();
        return listNextCallObjectiveDb;
    }

    /**
     * Returns one row for the activity and objective pair, or null when none matches; because the
     * loop overwrites the result on each row, the last row read wins if several match.
     */
    public NextCallObjective2 findByActivityAndNextCallObjective(int activity , int nextCallObjectiveID) {
        open();
        NextCallObjective2 nextCallObjective = null;
        String query = "select ActivityNextCallObjective.* from ActivityNextCallObjective ";
        query += "where ActivityNextCallObjective.ActivityID = " + activity + " ";
        query += "and ActivityNextCallObjective.NextCallObjectiveID = " + nextCallObjectiveID + " ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                nextCallObjective = new NextCallObjective2();
                nextCallObjective.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                nextCallObjective.setComment(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
                nextCallObjective.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                nextCallObjective.setCurrentCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("CurrentCallObjectiveID")));


            }
        } finally {
            cursor.close();
        }
        close();
        return nextCallObjective;
    }

    /**
     * Returns false only for a null list and true otherwise. With isDeletable true it first
     * deletes rows for the activity ID saved in preferences; it then deletes rows for each item's
     * own ActivityID and inserts each item whose Activity row exists, or every item when
     * isInsertable is true. Example: items for activity 12 with no Activity row 12 are deleted but
     * not re-inserted unless isInsertable is true.
     */
    public boolean replaceForActivity(List<NextCallObjective2> nextCallObjective2List, Context context ,Boolean isDeletable ,Boolean isInsertable) {
        if (nextCallObjective2List == null) {
            return false;
        }

        // The stored ActivityID is read from the private Medrep_Data preferences; when the key is
        // absent activityID stays 0 and the optional delete targets ActivityID 0.
        SharedPreferences spLogin = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int activityID = 0;
        if (spLogin.contains("ActivityID"))
            activityID = spLogin.getInt("ActivityID", 0);

        // Any exception from this optional delete, including one from unboxing a null isDeletable,
        // is printed and skipped, so the per-item delete and the inserts still run.
        try {
            //delete
            if (nextCallObjective2List.size() >= 0) {
                if(isDeletable)
                deleteByActivityId(activityID);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each deleteByActivityId call opens and closes on its own, which is why this loop runs
        // before open(); two items with the same ActivityID delete that activity's rows twice, the
        // second time finding none.
        for (int i = 0; i < nextCallObjective2List.size(); i++) {
            NextCallObjective2 nextCallObjective2 = nextCallObjective2List.get(i);
            deleteByActivityId(nextCallObjective2.getActivityId());
        }
        // One session stays open for the insert loop because countActivity and database.insert use
        // the handle without opening it.
        open();

        // The same ContentValues is reused for every row; all four keys are put again on each
        // pass, so no value carries over from the previous item.
        ContentValues initialValues = new ContentValues();
        for (int i = 0; i < nextCallObjective2List.size(); i++) {
            NextCallObjective2 nextCallObjective = nextCallObjective2List.get(i);
            // countActivity is evaluated first, so isInsertable is only unboxed when the activity
            // is missing; a null isInsertable then throws.
            if(countActivity(nextCallObjective.getActivityId())!= 0 || isInsertable) {
                initialValues.put("ActivityID", nextCallObjective.getActivityId());
                initialValues.put("NextCallObjectiveID", nextCallObjective.getNextCallObjectiveId());
                initialValues.put("Comment", nextCallObjective.getComment());
                initialValues.put("CurrentCallObjectiveID", nextCallObjective.getCurrentCallObjectiveId());

                database.insert("ActivityNextCallObjective", null, initialValues);
            }
        }
        close();
        return true;
    }

    /**
     * Inserts every item as given, with no delete beforehand and no check against the Activity
     * table; returns false for a null list after closing the session it opened, and true
     * otherwise.
     */
    public boolean insertAll(List<NextCallObjective2> nextCallObjectiveList) {
        open();
        ContentValues initialValues = new ContentValues();
        if (nextCallObjectiveList == null) {
            close();
            return false;
        }
        for (int i = 0; i < nextCallObjectiveList.size(); i++) {

            NextCallObjective2 nextCallObjective = nextCallObjectiveList.get(i);

            initialValues.put("ActivityID", nextCallObjective.getActivityId());
            initialValues.put("NextCallObjectiveID", nextCallObjective.getNextCallObjectiveId());
            initialValues.put("Comment", nextCallObjective.getComment());
            initialValues.put("CurrentCallObjectiveID", nextCallObjective.getCurrentCallObjectiveId());


            database.insert("ActivityNextCallObjective", null, initialValues);
        }
        close();
        return true;
    }

    /**
     * Returns true only if at least one row was deleted, so an already empty table yields false.
     */
    public boolean deleteAll() {
        open();
        int result = database.delete("ActivityNextCallObjective", null, null);
        close();
        return result > 0;
    }

    /**
     * Deletes with a bound ? argument, then re-reads the remaining rows for that activity only to
     * log their count; the return value reports whether the delete removed any row.
     */
    public boolean deleteByActivityId(int acivity) {
        open();
        String[] activity = {acivity + ""};
        int result = database.delete("ActivityNextCallObjective", "ActivityNextCallObjective.ActivityID = ?", activity);

        String selectQuery = "select * from ActivityNextCallObjective where ActivityID = " + acivity;
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            Log.i("x = ", cursor.getCount() + "");
        } finally {
            cursor.close();
        }

        close();
        return result > 0;
    }

    /**
     * activityIds must be a comma-separated list of IDs, which is placed inside IN ( ... ); for
     * example "3,7" returns the rows of activities 3 and 7. If open() throws, openDatabase is
     * called once more directly and a second failure propagates.
     */
    public List<NextCallObjective2> findByActivityIds(String activityIds) {
        try {
            open();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }

        List<NextCallObjective2> listActivityAdditionalMarketInformationDb = new ArrayList<>();
        String query = "select ActivityNextCallObjective.* from ActivityNextCallObjective ";
        query += "where ActivityNextCallObjective.ActivityID in ( " + activityIds + " ) ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                NextCallObjective2 activityAdditionalMarketInformation = new NextCallObjective2();
                activityAdditionalMarketInformation.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                activityAdditionalMarketInformation.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                activityAdditionalMarketInformation.setCurrentCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("CurrentCallObjectiveID")));
                activityAdditionalMarketInformation.setComment(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
                listActivityAdditionalMarketInformationDb.add(activityAdditionalMarketInformation);
            }
        } finally {
            cursor.close();
        }

        close();
        return listActivityAdditionalMarketInformationDb;
    }

    /**
     * Single-row insert with the same column mapping as insertAll; returns false for null after
     * closing the session it opened.
     */
    private boolean insert(NextCallObjective2 nextCallObjectiveList) {
        open();
        ContentValues initialValues = new ContentValues();
        if (nextCallObjectiveList == null) {
            close();
            return false;
        }
        NextCallObjective2 nextCallObjective = nextCallObjectiveList;

        initialValues.put("ActivityID", nextCallObjective.getActivityId());
        initialValues.put("NextCallObjectiveID", nextCallObjective.getNextCallObjectiveId());
        initialValues.put("Comment", nextCallObjective.getComment());
        initialValues.put("CurrentCallObjectiveID", nextCallObjective.getCurrentCallObjectiveId());


        database.insert("ActivityNextCallObjective", null, initialValues);


        close();
        return true;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int acivity) {
        // Counts rows by stepping through the cursor; callers only compare the result with 0.
        int cnt = 0;
        // The query runs inside a transaction that is always ended in finally and is marked
        // successful only once the loop finishes.
        database.beginTransaction();
        String query = "select Activity.* from Activity ";
        query += "Where ID = " + acivity;
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                cnt++;
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        return cnt;
    }

}
