/*
 * Reads and writes the DepartmentActivity table, which links an activity id to a speciality, legal
 * entity and team, and maps each row to a PhysicianActivity. Every public method except
 * countActivityRows calls open() to set the shared database field from the singleton
 * MedRepDatabaseHelper, works on it, then calls close(). Methods that call other public methods,
 * such as the sync and insert methods, open the database again after each of those calls, because
 * the inner call ends with close(). syncDepartmentActivities first deletes rows by activity id,
 * then inserts the incoming rows whose activity exists in the local Activity table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentActivityDao {

    /**
     * Shared helper returned by MedRepDatabaseHelper.getInstance; all opening and closing goes
     * through it.
     */
    private MedRepDatabaseHelper dbManager;
    /**
     * Handle assigned by open() and used by every query until close(); if openDatabase throws, it
     * keeps its previous value.
     */
    private SQLiteDatabase database;

    public void open() {
        try {
            database = dbManager.openDatabase();
        } catch (Exception e) {
            // Failures are only printed, so callers go on to use whatever handle the field already
            // holds.
            System.out.println(e.getMessage());
        }
    }

    public void close() {
        // Delegates to the helper; the database field is not cleared, so it still refers to the
        // last opened handle.
        if (dbManager != null) {
            dbManager.closeDatabase();
        }
    }

    public DepartmentActivityDao(Context context) {
        this.dbManager = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * Returns every row of the table, or an empty list when the table is empty.
     */
    public ArrayList<PhysicianActivity> getAllDepartmentActivities() {
        ArrayList<PhysicianActivity> physicianActivityArrayList = new ArrayList<>();
        open();
        Cursor cursor = database.query("DepartmentActivity",null,null,null,null,null, null);
        try {
            while(cursor.moveToNext()) {
                PhysicianActivity pa = cursorToDepartmentActivity(cursor);
                physicianActivityArrayList.add(pa);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            cursor.close();
        }
        close();
        return physicianActivityArrayList;
    }


    /**
     * Reads the four integer columns by name; getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent from the result.
     */
    private PhysicianActivity cursorToDepartmentActivity(Cursor cursor) {
        PhysicianActivity physicianActivity = new PhysicianActivity();
        physicianActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
        physicianActivity.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        physicianActivity.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        physicianActivity.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        return physicianActivity;
    }


    /**
     * Returns true only when at least one row was removed, so an already empty table gives false.
     */
    public boolean deleteAllDepartmentActivities() {
        open();
        int rowsDeleted = database.delete("DepartmentActivity", null, null);
        close();
        return rowsDeleted > 0;

    }


    public boolean deleteByActivityId(int activityId) {
        open();
        // The id is passed as a bound argument, so the delete needs no string escaping.
        String[] whereArgs = new String[]{activityId + ""};
        database.delete("DepartmentActivity", "DepartmentActivity.ActivityID = ?", whereArgs);
        // The remaining count is only written to the log; the method returns true whatever it
        // holds.
        Cursor cursor = database.rawQuery("select * from DepartmentActivity where ActivityID = "+activityId,null);
        int result = cursor.getCount();
        cursor.close();
        Log.i("DeleteAllPhysicianActivity-after delete count  = ", "" + result);
        close();
        return true;
    }


    // Number of Activity rows stored with the given id.
    public int countActivityRows(int activityId) {
        int count = 0;
        // Takes its own handle from the helper instead of the database field, so it can run while
        // another method has the DAO open, as inside the sync loop.
        SQLiteDatabase db = dbManager.openDatabase();
        db.beginTransaction();
        String sQuery = "select Activity.* from Activity Where ID = " + activityId;
        Cursor cursor = db.rawQuery(sQuery, null);
        try {
            // Rows are counted by stepping through the cursor, so a single matching Activity row
            // gives 1.
            while (cursor.moveToNext()) {
                count += 1;
            }
            // The transaction is marked successful only if the loop finishes without an exception.
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        return count;
    }



    // Rows are only stored for activities that exist locally, unless eventReport is set.
    public boolean syncDepartmentActivities(List<PhysicianActivity> physicianActivityList, Context context, Boolean deleteAll, Boolean eventReport){
        // The stored ActivityID is used only by the deleteAll branch and stays 0 when the
        // preference is missing.
        SharedPreferences pref = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int activityIdFromMedRep =0;
        if(pref.contains("ActivityID"))
            activityIdFromMedRep = pref.getInt("ActivityID", 0);
        try {
            // deleteAll removes only the rows for the stored ActivityID, not the whole table;
            // otherwise the rows for each incoming activity id are removed, and a repeated id is
            // just deleted again.
            if (deleteAll) {
                deleteByActivityId(activityIdFromMedRep);
            } else {
                if (physicianActivityList == null)
                    return false;
                for (int leIndex = 0; leIndex < physicianActivityList.size(); leIndex++) {
                    deleteByActivityId(physicianActivityList.get(leIndex).getActivityId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reopened because each deleteByActivityId call ended with close().
        open();
        // One ContentValues is reused; all four keys are overwritten on every pass, so each insert
        // carries only the current item's values.
        ContentValues cv = new ContentValues();
        try {
            for (int leIndex = 0; leIndex < physicianActivityList.size(); leIndex++) {
                PhysicianActivity e = physicianActivityList.get(leIndex);
                int count = countActivityRows(e.getActivityId());
                // Example: activity 12 with one Activity row gives count 1 and is inserted; with
                // no Activity row it is skipped unless eventReport is true.
                if (count != 0 || eventReport) {
                    cv.put("ActivityID", e.getActivityId());
                    cv.put("LegalEntityID", e.getLegalEntityId());
                    cv.put("SpecialityID", e.getSpecialityId());
                    cv.put("TeamID", e.getTeamId());
                    database.insert("DepartmentActivity", null, cv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
        // Returns true even when inserts failed, because exceptions in the loop are only printed.
        return true;
    }


    /**
     * Returns false for a null list; otherwise true whenever the table holds any rows afterwards,
     * including rows that were there before the call.
     */
    public boolean insertDepartmentActivities(List<PhysicianActivity> physicianActivities) {
        ContentValues cv = new ContentValues();
        if(physicianActivities==null)
            return false;
        boolean insertStatus= false;
        open();
        try {
            for (int i = 0; i < physicianActivities.size(); i++) {
                PhysicianActivity physicianActivity = physicianActivities.get(i);
                cv.put("ActivityID", physicianActivity.getActivityId());
                cv.put("LegalEntityID", physicianActivity.getLegalEntityId());
                cv.put("SpecialityID", physicianActivity.getSpecialityId());
                cv.put("TeamID", physicianActivity.getTeamId());
                // No close() follows the loop; the database is closed only through
                // getAllDepartmentActivities, which opens and closes it again.
                database.insert("DepartmentActivity", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<PhysicianActivity> physicianActivityList = getAllDepartmentActivities();
        if(physicianActivityList != null && physicianActivityList.size()>0)
            insertStatus = true;
        return insertStatus;
    }



    /**
     * Single-row form of insertDepartmentActivities with the same result rule: true when the table
     * is non-empty after the insert.
     */
    public boolean insertDepartmentActivity(PhysicianActivity physicianActivity) {
        ContentValues cv = new ContentValues();
        if(physicianActivity==null)
            return false;
        boolean insertStatus= false;
        open();
        try {
            cv.put("ActivityID", physicianActivity.getActivityId());
            cv.put("LegalEntityID", physicianActivity.getLegalEntityId());
            cv.put("SpecialityID", physicianActivity.getSpecialityId());
            cv.put("TeamID", physicianActivity.getTeamId());
            database.insert("DepartmentActivity", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<PhysicianActivity> physicianActivityList = getAllDepartmentActivities();
        if(physicianActivityList != null && physicianActivityList.size()>0)
            insertStatus = true;
        return insertStatus;
    }


    /**
     * activityIds is pasted into the IN clause as given, so it must be a comma-separated list of
     * integers; for example "3,7" gives "in ( 3,7 )".
     */
    public List<PhysicianActivity> getDepartmentActivitiesByActivityIds(String activityIds) {
        PhysicianActivity physicianActivity;
        try{
            open();
        } catch (Exception e){
            // Falls back to opening the database directly through the helper if open() throws.
            database = dbManager.openDatabase();
        }
        List<PhysicianActivity> physicianActivityList = new ArrayList<>();
        String sQuery = "select DepartmentActivity.* from DepartmentActivity where DepartmentActivity.ActivityID in ( "
                + activityIds + " ) ";
        Cursor cursor = database.rawQuery(sQuery, null);
        physicianActivity = null;
        try {
            while (cursor.moveToNext()) {
                physicianActivity = cursorToDepartmentActivity(cursor);
                physicianActivityList.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }
        close();
        return physicianActivityList;
    }


    /**
     * The single id inside IN ( ) behaves as an equality test on ActivityID.
     */
    public List<PhysicianActivity> getDepartmentActivitiesByActivityId(int ActivityId) {
        PhysicianActivity physicianActivity;
        try{
            open();
        } catch (Exception e){
            database = dbManager.openDatabase();
        }
        List<PhysicianActivity> physicianActivityList = new ArrayList<>();
        String sQuery = "select DepartmentActivity.* from DepartmentActivity where DepartmentActivity.ActivityID in ( "
                + ActivityId + " ) ";
        Cursor cursor = database.rawQuery(sQuery, null);
        physicianActivity = null;
        try {
            while (cursor.moveToNext()) {
                physicianActivity = cursorToDepartmentActivity(cursor);
                physicianActivityList.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }
        close();
        return physicianActivityList;
    }


    /**
     * Same query pattern, filtered on SpecialityID; an id with no rows gives an empty list.
     */
    public List<PhysicianActivity> getDepartmentActivitiesBySpecialityId(int specialityId) {
        PhysicianActivity physicianActivity;
        try{
            open();
        } catch (Exception e){
            database = dbManager.openDatabase();
        }
        List<PhysicianActivity> physicianActivityList = new ArrayList<>();
        String sQuery = "select DepartmentActivity.* from DepartmentActivity where DepartmentActivity.SpecialityID in ( "
                + specialityId + " ) ";
        Cursor cursor = database.rawQuery(sQuery, null);
        physicianActivity = null;
        try {
            while (cursor.moveToNext()) {
                physicianActivity = cursorToDepartmentActivity(cursor);
                physicianActivityList.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }
        close();
        return physicianActivityList;
    }
}
