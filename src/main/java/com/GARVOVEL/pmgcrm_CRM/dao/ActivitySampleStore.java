/*
 * Stores Task2 objects as rows of the ActivitySample table and maps rows back the same way on
 * reads: progress is carried in SampleID, estimate in Quantity and title in Comment. saveSamples
 * deletes stored samples for the preference activity when asked and for each listed activity. It
 * then opens the database once and inserts each sample whose Activity row exists or, when count is
 * true, every sample. Each other method that calls open() closes the database before it returns
 * normally; countByActivity uses the current handle as it is.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Task2;

import java.util.ArrayList;
import java.util.List;

public class ActivitySampleStore {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivitySampleStore(Context context) {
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
     * Returns false only for a null list and true otherwise, whether or not individual inserts
     * succeed.
     */
    public boolean saveSamples(List<Task2> samples, Context context, Boolean activity_id, Boolean count) {
        if (samples == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("Medrep_Data", context.MODE_PRIVATE);
        int activitId = 0;
        // The ActivityID preference falls back to 0, so with activity_id true and no saved id the
        // rows with ActivityID 0 are removed.
        if (pref.contains("ActivityID")) {
            activitId = pref.getInt("ActivityID", 0);
        }
        try {
            if (samples.size() >= 0) {
                if (activity_id) {
                    deleteByActivity(activitId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // These deletes run before open() below, since each one opens and closes the database
        // itself.
        for (int i = 0; i < samples.size(); i++) {
            deleteByActivity(samples.get(i).getActivityId());
        }

        open();
        ContentValues values = new ContentValues();
        // Holds the two bind values for the two placeholders in the delete below: the activity id
        // and the sample id, both as text.
        String[] wherevalue = new String[2];
        for (int i = 0; i < samples.size(); i++) {
            Task2 sample = samples.get(i);
            int targetId = countByActivity(sample.getActivityId());
            // A sample for an activity missing from the Activity table is written only when count
            // is true; count is unboxed only when targetId is 0.
            if (targetId != 0 || count) {
                values.put("ActivityID", sample.getActivityId());
                // SampleID comes from the progress field of Task2, and the readers put it back
                // through setProgress.
                values.put("SampleID", sample.getProgress());
                values.put("Quantity", sample.getEstimate());
                values.put("Comment", sample.getTitle());
                wherevalue[0] = "" + sample.getActivityId();
                wherevalue[1] = "" + sample.getProgress();
                try {
                    // Removes any row with the same activity and sample id, so a sample listed
                    // twice ends up as a single row holding the values of its last occurrence.
                    database.delete("ActivitySample", "ActivitySample.ActivityID =? " +
                            "and SampleID = ? ", wherevalue);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                database.insert("ActivitySample", null, values);
            }
        }

        close();

        return true;
    }


    public boolean deleteAll() {
        open();
        int rows = database.delete("ActivitySample", null, null);
        close();

        return rows > 0 ? true : false;
    }

    public boolean deleteByActivity(int activitId) {
        open();

        String[] arr = new String[1];
        arr[0] = "" + activitId;

        int rows = database.delete("ActivitySample", "ActivitySample.ActivityID = ?", arr);
        String q = "select * from ActivitySample where ActivityID = " + activitId;
        Cursor cur = database.rawQuery(q, null);
        int x = cur.getCount();
        cur.close();
        Log.i("x = ", x + "");
        close();

        return rows > 0 ? true : false;
    }


    /**
     * activityIds is inserted verbatim into the IN clause, so it must be a comma-separated number
     * list such as "4,8", which returns the samples of activities 4 and 8 in one list.
     */
    public List<Task2> getSamplesByActivityIds(String activityIds) {
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        List<Task2> list = new ArrayList<Task2>();
        String sql = "select ActivitySample.* from ActivitySample " +
                "where ActivitySample.ActivityID in ( " + activityIds + " ) ";

        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Task2 sample = new Task2();
                sample.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                sample.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("SampleID")));
                sample.setEstimate(cursor.getInt(cursor.getColumnIndexOrThrow("Quantity")));
                sample.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
                list.add(sample);
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }


    /**
     * Uses the same mapping as the multi-activity read, restricted to one activity; no rows gives
     * an empty list.
     */
    public List<Task2> getSamplesByActivity(int activityId) {
        open();
        List<Task2> list = new ArrayList<Task2>();
        String sql = "select ActivitySample.* from ActivitySample " +
                "where ActivitySample.ActivityID = " + activityId;

        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Task2 sample = new Task2();
                sample.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                sample.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("SampleID")));
                sample.setEstimate(cursor.getInt(cursor.getColumnIndexOrThrow("Quantity")));
                sample.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
                list.add(sample);
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }

    /**
     * Writes one row without putting Quantity. The database is opened before the null check, so
     * that branch closes it before returning false.
     */
    private boolean insertSample(Task2 sample) {
        open();

        ContentValues values = new ContentValues();
        if (sample == null) {
            close();
            return false;
        }
        values.put("ActivityID", sample.getActivityId());
        values.put("SampleID", sample.getProgress());
        values.put("Comment", sample.getTitle());
        database.insert("ActivitySample", null, values);

        close();
        return true;
    }

    /**
     * Returns the last row matching both ids, or null when none does. Quantity is not read, so the
     * returned sample keeps whatever estimate a new Task2 starts with.
     */
    private Object getSample(int activityId, int sampleId) {
        open();
        String sql = "select ActivitySample.* from ActivitySample " +
                "where ActivitySample.ActivityID = " + activityId + " " +
                " and ActivitySample.SampleID= " + sampleId + " ";
        Cursor cursor = database.rawQuery(sql, null);
        Task2 sample = null;
        try {
            while (cursor.moveToNext()) {
                sample = new Task2();
                sample.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                sample.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("SampleID")));
                sample.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
            }
        } finally {
            cursor.close();
        }
        close();
        return sample;
    }

    /**
     * Returns how many Activity rows have this ID. It runs on the existing handle without open(),
     * so saveSamples calls it only after opening.
     */
    public int countByActivity(int activityId) {
        database.beginTransaction();
        String sql = "select Activity.* from Activity Where ID = " + activityId;
        Cursor cursor = database.rawQuery(sql, null);
        int counter = 0;
        try {
            while (cursor.moveToNext()) {
                counter++;
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        return counter;
    }
}
