/*
 * Stores per-activity rows of the ActivityPharmacyCompatitor table, each tying an ActivityID,
 * PhysicianID and LegalEntityID to a ProductID, a ProductCompatitorID and an RXUnit count, mapped
 * to ActivityPharmacyCompatitor. saveAll deletes the stored rows of every activity in the batch
 * and re-inserts only the items whose Activity row exists. Reads come in three shapes: all rows of
 * one activity, rows of several activities limited to those whose Activity has Void = 1, and a
 * join with ProductCompatitor that adds its UnitPriceLC. Most methods open the shared helper's
 * database on entry and close it before returning, while countActivity works inside the session
 * saveAll opened.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;

import java.util.ArrayList;
import java.util.List;

public class ActivityPharmacyCompatitorDao {

    /**
     * Shared helper from getInstance; all session opening and closing in this class goes through
     * it.
     */
    private MedRepDatabaseHelper dbHelper;
    /**
     * Handle replaced on each open(); countActivity and the insert loop in saveAll assume it is
     * open.
     */
    private SQLiteDatabase database;


    public ActivityPharmacyCompatitorDao(Context context) {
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
     * Returns false for a null list and true otherwise, even when no item is inserted. Example:
     * items for activities 8, 8 and 9 delete activity 8's rows twice (the second finds nothing)
     * and 9's once; if Activity has no row 9, only the two items for 8 are written back.
     */
    public boolean saveAll(List<ActivityPharmacyCompatitor> activityPharmacyCompatitorList) {
        if (activityPharmacyCompatitorList == null) {
            return false;
        }
        // Exceptions from the deletes are caught and discarded, so the insert phase always runs.
        try {
            //delete
            if (activityPharmacyCompatitorList.size() > 0) {
                for (ActivityPharmacyCompatitor activityPharmacyCompatitor : activityPharmacyCompatitorList) {
                    deleteByActivityId(activityPharmacyCompatitor.getActivityId());
                }
            }
        } catch (Exception e) {
        }

        // deleteByActivityId closes its own session, so one is opened again here and kept for the
        // countActivity checks and inserts in the loop.
        open();
        // Reused for every row; all six keys are put again on each pass, so each insert carries
        // only the current item's values.
        ContentValues initialValues = new ContentValues();
        for (int i = 0; i < activityPharmacyCompatitorList.size(); i++) {

            ActivityPharmacyCompatitor activityPharmacyCompatitor = activityPharmacyCompatitorList.get(i);
            if(countActivity(activityPharmacyCompatitor.getActivityId()) != 0) {
                initialValues.put("ActivityID", activityPharmacyCompatitor.getActivityId());
                initialValues.put("LegalEntityID", activityPharmacyCompatitor.getLegalEntityId());
                initialValues.put("PhysicianID", activityPharmacyCompatitor.getPhysicianId());
                initialValues.put("ProductID", activityPharmacyCompatitor.getProductId());
                initialValues.put("ProductCompatitorID", activityPharmacyCompatitor.getProductCompatitorId());
                initialValues.put("RXUnit", activityPharmacyCompatitor.getRxUnits());

                database.insert("ActivityPharmacyCompatitor", null, initialValues);
            }
        }
        close();
        return true;
    }

    /**
     * Removes all rows; true only if at least one was deleted.
     */
    public boolean deleteAll() {
        open();
        int result = database.delete("ActivityPharmacyCompatitor", null, null);
        close();
        return result > 0;
    }

    /**
     * Deletes with a bound ? argument, then re-counts that activity's remaining rows just to log
     * the number; returns whether any row was removed.
     */
    public boolean deleteByActivityId(int activityID) {
        open();
        String[] activity = {activityID + ""};
        int result = database.delete("ActivityPharmacyCompatitor", "ActivityPharmacyCompatitor.ActivityID = ?", activity);

        String selectQuery = "select * from ActivityPharmacyCompatitor where ActivityID = " + activityID;
        Cursor cursor = database.rawQuery(selectQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        Log.i("x = ", cnt + "");

        close();
        return result > 0;
    }



    /**
     * activityIds is a comma-separated ID list. The subquery keeps only listed activities whose
     * Activity row has Void = 1, so rows of other listed activities are left out; for example with
     * "4,9" where only activity 9 has Void = 1, only rows for 9 come back. A failing open() is
     * retried once through openDatabase.
     */
    public List<ActivityPharmacyCompatitor> findByActivityIds(String activityIds) {
        try {
            open();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }



        List<ActivityPharmacyCompatitor> listActivityPharmacyCompatitorDb = new ArrayList<>();
        String query = "select ActivityPharmacyCompatitor.* from ActivityPharmacyCompatitor ";
        query += "where ActivityPharmacyCompatitor.ActivityID in (  Select ID from Activity Where Void = 1 and ID in ( " + activityIds + " ) ) ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityPharmacyCompatitor activityPharmacyCompatitor = new ActivityPharmacyCompatitor();
                activityPharmacyCompatitor.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                activityPharmacyCompatitor.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                activityPharmacyCompatitor.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                activityPharmacyCompatitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                activityPharmacyCompatitor.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
                activityPharmacyCompatitor.setProductCompatitorId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductCompatitorID")));
                listActivityPharmacyCompatitorDb.add(activityPharmacyCompatitor);

            }
        } finally {
            cursor.close();
        }
        close();
        return listActivityPharmacyCompatitorDb;
    }


    /**
     * Reads the rows for one activity, physician and legal entity joined to ProductCompatitor; the
     * inner join drops rows whose ProductCompatitorID has no ProductCompatitor row. Each result
     * has only ProductID, RXUnit and the joined UnitPriceLC (read as a float) set.
     */
    public List<ActivityPharmacyCompatitor> findByActivityPhysicianEntity(int activityId, int physicianId, int legalEntityId) {
        open();
        // The read runs in a transaction that is ended in finally and marked successful only after
        // every row is mapped.
        database.beginTransaction();
        List<ActivityPharmacyCompatitor> listActivityPharmacyCompatitorDb = new ArrayList<>();
        // The aliases keep the result column names ProductID and UnitPriceLC so
        // getColumnIndexOrThrow can find them; RXUnit keeps its own name.
        String query = "select ActivityPharmacyCompatitor.ProductID as ProductID, ActivityPharmacyCompatitor.RXUnit, ProductCompatitor.UnitPriceLC as UnitPriceLC from ActivityPharmacyCompatitor ";
        query += "join ProductCompatitor on ProductCompatitor.ID = ActivityPharmacyCompatitor.ProductCompatitorID ";
        query += "where ActivityPharmacyCompatitor.ActivityID = " + activityId + " ";
        query += "and ActivityPharmacyCompatitor.PhysicianID = " + physicianId + " ";
        query += "and ActivityPharmacyCompatitor.LegalEntityID = " + legalEntityId + " ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityPharmacyCompatitor activityPharmacyCompatitor = new ActivityPharmacyCompatitor();
                activityPharmacyCompatitor.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
                activityPharmacyCompatitor.setUnitPriceLc(cursor.getFloat(cursor.getColumnIndexOrThrow("UnitPriceLC")));
                activityPharmacyCompatitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                listActivityPharmacyCompatitorDb.add(activityPharmacyCompatitor);

            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        close();
        return listActivityPharmacyCompatitorDb;
    }


    /**
     * Maps all six columns of every row of one activity into the list, which is empty when nothing
     * matches; unlike findByActivityIds there is no join with Activity, so Void is not considered.
     */
    public List<ActivityPharmacyCompatitor> findByActivityId(int activity) {
        open();
        List<ActivityPharmacyCompatitor> listActivityPharmacyCompatitorDb = new ArrayList<>();
        String query = "select ActivityPharmacyCompatitor.* from ActivityPharmacyCompatitor ";
        query += "where ActivityPharmacyCompatitor.ActivityID = " + activity;
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityPharmacyCompatitor activityPharmacyCompatitor = new ActivityPharmacyCompatitor();
                activityPharmacyCompatitor.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                activityPharmacyCompatitor.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                activityPharmacyCompatitor.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                activityPharmacyCompatitor.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
                activityPharmacyCompatitor.setProductCompatitorId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductCompatitorID")));
                activityPharmacyCompatitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                listActivityPharmacyCompatitorDb.add(activityPharmacyCompatitor);

            }
        } finally {
            cursor.close();
        }
        close();
        return listActivityPharmacyCompatitorDb;
    }


    /**
     * Single-row insert with the saveAll column mapping but no Activity check; false for null
     * after closing the session it opened.
     */
    private boolean insert(ActivityPharmacyCompatitor activityPharmacyCompatitorList) {
        open();
        ContentValues initialValues = new ContentValues();
        if (activityPharmacyCompatitorList == null) {
            close();
            return false;
        }
        ActivityPharmacyCompatitor activityPharmacyCompatitor = activityPharmacyCompatitorList;
        initialValues.put("ActivityID", activityPharmacyCompatitor.getActivityId());
        initialValues.put("LegalEntityID", activityPharmacyCompatitor.getLegalEntityId());
        initialValues.put("PhysicianID", activityPharmacyCompatitor.getPhysicianId());
        initialValues.put("ProductID", activityPharmacyCompatitor.getProductId());
        initialValues.put("ProductCompatitorID", activityPharmacyCompatitor.getProductCompatitorId());
        initialValues.put("RXUnit", activityPharmacyCompatitor.getRxUnits());

        database.insert("ActivityPharmacyCompatitor", null, initialValues);
        close();
        return true;
    }

    /**
     * Returns the last row read for the activity and physician, or null when none matches; the
     * result is typed Object, so a caller must cast it to ActivityPharmacyCompatitor.
     */
    private  Object findByActivityAndPhysician(int activity , int physician) {
        open();

        ActivityPharmacyCompatitor activityPharmacyCompatitor = null ;
        String query = "select ActivityPharmacyCompatitor.* from ActivityPharmacyCompatitor ";
        query += "where ActivityPharmacyCompatitor.ActivityID = " + activity + " ";
        query += " and ActivityPharmacyCompatitor.PhysicianID= "+ physician +" ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                activityPharmacyCompatitor = new ActivityPharmacyCompatitor();
                activityPharmacyCompatitor.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                activityPharmacyCompatitor.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                activityPharmacyCompatitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                activityPharmacyCompatitor.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
                activityPharmacyCompatitor.setProductCompatitorId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductCompatitorID")));
                activityPharmacyCompatitor.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
            }
        } finally {
            cursor.close();
        }
        close();
        return activityPharmacyCompatitor;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int acivity) {
        // Transaction on the already-open handle, always ended in finally; saveAll uses the count
        // only as an existence test.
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
