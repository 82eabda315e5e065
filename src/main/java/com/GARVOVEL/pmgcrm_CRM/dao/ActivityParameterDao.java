/*
 * Keeps the parameter values chosen for an activity in the ActivityParameter table, one row per
 * ActivityID, ParameterValueID, IsUpdated and IsSubmitted, mapped to ActivityParameter objects.
 * upsertAll saves a batch: it looks up existing rows for the first item's activity, then either
 * inserts the items whose Activity row exists or deletes that activity's rows and writes the whole
 * batch again. Most methods open the shared helper's database on entry and close it on exit, while
 * countActivity uses the handle already opened by insertIfActivityExists.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityParameter;

import java.util.ArrayList;
import java.util.List;

public class ActivityParameterDao {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Handle assigned by open() and used until the next close(); countActivity depends on it being
     * open.
     */
    private SQLiteDatabase database;

    public ActivityParameterDao(Context context) {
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
     * Returns the rows for one activity, or an empty list.
     */
    public List<ActivityParameter> findByActivityId(int activity) {
        open();
        List<ActivityParameter> listDb = new ArrayList<>();
        String query = "select ActivityParameter.* from ActivityParameter ";
        query += "where ActivityParameter.ActivityID = " + activity + " ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityParameter object = new ActivityParameter();
                object.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                object.setParameterValueId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterValueID")));
                object.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                object.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                listDb.add(object);


            }
        } finally {
            cursor.close();
        }
        close();
        return listDb;
    }

    /**
     * Expects a non-empty list whose items share one ActivityID, since only the first item is
     * inspected; an empty list makes get(0) throw. Example: a first item with ActivityID 5 and no
     * stored rows for 5 goes to insertIfActivityExists, otherwise all rows for 5 are replaced by
     * the list.
     */
    public void upsertAll(List<ActivityParameter> list) {
        // findByActivityId opens and closes its own session, so the chosen branch starts a fresh
        // one.
        if (findByActivityId(list.get(0).getActivityId()).size() == 0) {
            insertIfActivityExists(list);
        } else {
            replaceAll(list); // update
        }
    }

    /**
     * Updates by ActivityID alone, so every row of that activity receives the same
     * ParameterValueID, IsUpdated and IsSubmitted. Returns false for null input or when anything
     * in the try throws, true otherwise.
     */
    public boolean update(ActivityParameter activityParameter) {
        if (activityParameter == null) return false;
        open();
        try {
            String sql = "UPDATE ActivityParameter " +
                    "SET ParameterValueID = " + activityParameter.getParameterValueId() + " , " +
                    "IsUpdated = " + activityParameter.getIsUpdated() + " , " +
                    "IsSubmitted = " + activityParameter.getIsSubmitted() + " " +
                    "WHERE ActivityID = " + activityParameter.getActivityId();
            database.execSQL(sql);
            close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false for an empty list without touching the database. Deletes the rows of the first
     * item's ActivityID, then inserts every item with a fresh ContentValues; the delete runs
     * outside the try, so an exception there propagates, while one during the inserts returns
     * false after the delete has already taken effect.
     */
    public boolean replaceAll(List<ActivityParameter> ParameterDbList) {
        if (ParameterDbList.isEmpty()) {
            return false;
        }
        open();
        String sql = "DELETE FROM ActivityParameter " +
                "WHERE ActivityID = " + ParameterDbList.get(0).getActivityId();
        database.execSQL(sql);
        try {
            for (int i = 0; i < ParameterDbList.size(); i++) {

                ActivityParameter parameterDb = ParameterDbList.get(i);
                ContentValues initialValues = new ContentValues();
                initialValues.put("ActivityID", parameterDb.getActivityId());
                initialValues.put("ParameterValueID", parameterDb.getParameterValueId());
                initialValues.put("IsSubmitted", parameterDb.getIsSubmitted());
                initialValues.put("IsUpdated", parameterDb.getIsUpdated());

                database.insert("ActivityParameter", null, initialValues);

            }

            close();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inserts one row with no Activity check; false only for null input.
     */
    public boolean insert(ActivityParameter parameterDbList) {
        if (parameterDbList == null) {
            return false;
        }
        open();

        ContentValues initialValues = new ContentValues();
        initialValues.put("ActivityID", parameterDbList.getActivityId());
        initialValues.put("ParameterValueID", parameterDbList.getParameterValueId());
        initialValues.put("IsSubmitted", parameterDbList.getIsSubmitted());
        initialValues.put("IsUpdated", parameterDbList.getIsUpdated());

        database.insert("ActivityParameter", null, initialValues);
        close();
        return true;
    }

    /**
     * activityIds is a comma-separated ID list placed inside IN ( ... ), so rows of many
     * activities come back in one query. A failing open() is retried once by calling openDatabase
     * directly.
     */
    public List<ActivityParameter> findByActivityIds(String activityIds) {
        try {
            open();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }
        List<ActivityParameter> listDb = new ArrayList<>();
        String query = "select ActivityParameter.* from ActivityParameter ";
        query += "where ActivityID in ( " + activityIds + " )  ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityParameter object = new ActivityParameter();
                object.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                object.setParameterValueId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterValueID")));
                object.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
                object.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
                listDb.add(object);


            }
        } finally {
            cursor.close();
        }
        close();
        return listDb;
    }


    /**
     * Keeps one session open for the whole loop so countActivity can query Activity; items whose
     * ActivityID has no Activity row are skipped, yet any non-null list returns true, even when
     * nothing was inserted.
     */
    public boolean insertIfActivityExists(List<ActivityParameter> parameterDbList) {
        if (parameterDbList == null) {
            return false;
        }
        open();


        // Reused across iterations; every key is put again for each inserted item, so each row
        // carries only the current item's values.
        ContentValues initialValues = new ContentValues();

        for (int i = 0; i < parameterDbList.size(); i++) {

            ActivityParameter parameterDb = parameterDbList.get(i);
            if (countActivity(parameterDb.getActivityId()) != 0) {
                initialValues.put("ActivityID", parameterDb.getActivityId());
                initialValues.put("ParameterValueID", parameterDb.getParameterValueId());
                initialValues.put("IsSubmitted", parameterDb.getIsSubmitted());
                initialValues.put("IsUpdated", parameterDb.getIsUpdated());

                database.insert("ActivityParameter", null, initialValues);

            }
        }
        close();
        return true;
    }


    /**
     * Returns true only when at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int result = database.delete("ActivityParameter", null, null);
        close();
        return result > 0;
    }


    /**
     * Deletes by bound ActivityID; the follow-up query only logs how many rows remain, and the
     * result reports whether anything was deleted.
     */
    private boolean deleteByActivityId(int acivity) {
        open();
        String[] activity = {acivity + ""};
        int result = database.delete("ActivityParameter", "ActivityParameter.ActivityID = ?", activity);

        String selectQuery = "select * from ActivityParameter where ActivityID = " + acivity;
        Cursor cursor = database.rawQuery(selectQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        Log.i("x = ", cnt + "");

        close();
        return result > 0;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int acivity) {
        // Begins a transaction on the already-open handle and ends it in finally;
        // insertIfActivityExists only compares the result with 0.
        database.beginTransaction();
        int cnt = 0;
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
