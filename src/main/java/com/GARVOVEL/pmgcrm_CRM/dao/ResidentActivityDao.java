/*
 * Stores and queries rows of the ReisdentActivity table, each linking an activity id to a
 * physician name, a legal entity id and a speciality id. saveResidentActivities is the main write
 * path: it removes the existing rows for the current activity and for each incoming item, then
 * inserts the items. It uses countActivity to check the Activity table and decide which items are
 * kept. The get methods read rows back by a list of ids, by one activity id or by legal entity id.
 * Every method except countActivity opens the shared database itself and closes it before
 * returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ResidentActivity;

import java.util.ArrayList;
import java.util.List;

public class ResidentActivityDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;


    public ResidentActivityDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = helper.openDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }


    /**
     * Returns false only for a null list, and true after any non-null list. The deletes run
     * through deleteById, each with its own open and close, before this method opens the database
     * for the insert loop.
     */
    public boolean saveResidentActivities(List<ResidentActivity> items ,Context context ,Boolean deleteActs,Boolean insertNonActiveActivities)
    {
        if (items == null) {
            return false;
        }
        // "ActivityID" names the activity whose rows are cleared when deleteActs is true; it falls
        // back to 0 when the key is absent.
        SharedPreferences preferences = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int activityId = preferences.contains("ActivityID") ? preferences.getInt("ActivityID", 0) : 0;

        try {
            if (items.size()>= 0) {

                // deleteActs is unboxed inside the try, so a null value ends up printed by the
                // catch rather than thrown.
                if(deleteActs)
                { this.deleteById(activityId); }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every item's old rows are removed here, including items that the insert loop later
        // skips, so a skipped item ends with no rows at all.
        for (int i = 0; i <items.size() ; i++) {

            deleteById(items.get(i).getActivityId());
        }

        // deleteById closes the database on return, so it is opened again here before
        // countActivity and the inserts use it.
        open();
        // Reused across items; all six keys are rewritten on every pass, so no value carries over
        // from the previous item.
        ContentValues values = new ContentValues();

        String[] whereArgs = new String[1];

        for (int i = 0; i < items.size(); i++) {

            ResidentActivity item = items.get(i);
            // Only activities that exist locally are stored, unless non-active ones are requested too
            if(countActivity(item.getActivityId())== 0 && !insertNonActiveActivities)
            {
                continue;
            }
            values.put("ReisdentActivityID", item.getActivityId());
            values.put("ReisdentPhysicianName", item.getPhysicianName());
            // Only the legal entity and speciality ids are kept; their name columns are stored as
            // empty strings, so readers get "" for both names.
            values.put("ReisdentLegalEntityName", "");
            values.put("ReisdentSpecialityName", "");
            values.put("ReisdentLegalEntityID", item.getLegalEntityId());
            values.put("ReisdentSpecialityID", item.getSpecialityId());

            whereArgs[0]=""+item.getActivityId();
            try
            {
                // For an id that appears twice in items, the second pass deletes the row the first
                // pass inserted, so only the last occurrence remains. A failure here is printed
                // and the insert still runs.
                database.delete("ReisdentActivity", "ReisdentActivity.ReisdentActivityID =?  ", whereArgs );

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            database.insert("ReisdentActivity", null, values);
        }
        close();

        return true;



    }

    /**
     * True only when at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int rowsAffected = database.delete("ReisdentActivity", null, null);
        close();
        return (rowsAffected > 0);
    }


    /**
     * Removes every row for the id and reports whether any existed. The count query that follows
     * only feeds the log line and does not affect the result.
     */
    public boolean deleteById(int id) {
        open();
        String[] whereArgs = new String[1];
        whereArgs[0]=""+id;
        int elementsDeleted = database.delete("ReisdentActivity", "ReisdentActivity.ReisdentActivityID = ?", whereArgs );
        Cursor cursor = database.rawQuery("select * from ReisdentActivity where ReisdentActivityID = " +id , null);
        int x = cursor.getCount();
        cursor.close();

        Log.i("x = " ,"" + x);
        close();
        return (elementsDeleted > 0);
    }


    /**
     * ids is pasted inside "in ( ... )" as it stands, so it must be a comma-separated SQL value
     * list; for example, "3,5,9" selects the rows for activities 3, 5 and 9.
     */
    public List<ResidentActivity> getByIds(String ids) {
        try{
            // open is exactly helper.openDatabase(), so the catch repeats that same call once if
            // the first attempt throws.
            open();
        }
        catch (Exception x)
        {
            database = helper.openDatabase();
        }


        List<ResidentActivity> residentActivityList = new ArrayList<ResidentActivity>();

        String query = "select ReisdentActivity.* from ReisdentActivity " +
                "where ReisdentActivity.ReisdentActivityID in ( "+ ids +" ) ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                // The row mapping is the same one used by getByActivityId, getByLegalEntityId and
                // getOne; the two name columns hold "" for rows written by this class.
                ResidentActivity residentActivity = new ResidentActivity();
                residentActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentActivityID")));
                residentActivity.setPhysicianName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentPhysicianName")));
                residentActivity.setSpecialityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentSpecialityName")));
                residentActivity.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentLegalEntityName")));
                residentActivity.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentLegalEntityID")));
                residentActivity.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentSpecialityID")));
                residentActivityList.add(residentActivity);
            }
        }

        finally {
            cursor.close();
        }
        close();
        return residentActivityList;
    }

    /**
     * Returns every row for one activity id, or an empty list when there is none.
     */
    public List<ResidentActivity> getByActivityId(int activityID) {
        open();
        List<ResidentActivity> residentActivityList = new ArrayList<ResidentActivity>();

        String query = "select ReisdentActivity.* from ReisdentActivity " +
                "where ReisdentActivity.ReisdentActivityID = " + activityID;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ResidentActivity residentActivity = new ResidentActivity();
                residentActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentActivityID")));
                residentActivity.setPhysicianName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentPhysicianName")));
                residentActivity.setSpecialityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentSpecialityName")));
                residentActivity.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentLegalEntityName")));
                residentActivity.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentLegalEntityID")));
                residentActivity.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentSpecialityID")));
                residentActivityList.add(residentActivity);
            }
        }

        finally {
            cursor.close();
        }
        close();
        return residentActivityList;
    }


    public List<ResidentActivity> getByLegalEntityId(int legalentityId) {
        open();
        List<ResidentActivity> residentActivityList = new ArrayList<ResidentActivity>();

        // Distinct only drops rows that match in every column, so two rows for the same activity
        // that differ in physician name both remain.
        String query = "select Distinct ReisdentActivity.* from ReisdentActivity " +
                "where ReisdentActivity.ReisdentLegalEntityID = " + legalentityId;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ResidentActivity residentActivity = new ResidentActivity();
                residentActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentActivityID")));
                residentActivity.setPhysicianName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentPhysicianName")));
                residentActivity.setSpecialityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentSpecialityName")));
                residentActivity.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentLegalEntityName")));
                residentActivity.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentLegalEntityID")));
                residentActivity.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentSpecialityID")));
                residentActivityList.add(residentActivity);
            }
        }

        finally {
            cursor.close();
        }


        close();
        return residentActivityList;
    }


    /**
     * Unlike saveResidentActivities, this writes one row without first deleting existing rows for
     * the same id, and it performs no Activity check. A null argument closes the database and
     * returns false.
     */
    private boolean insertResidentActivity(ResidentActivity residentActivity)
    {
        open();
        ContentValues values = new ContentValues();

        if(residentActivity == null)
        {
            close();
            return  false;
        }
        values.put("ReisdentActivityID", residentActivity.getActivityId());
        values.put("ReisdentPhysicianName", residentActivity.getPhysicianName());
        values.put("ReisdentLegalEntityName", "");
        values.put("ReisdentSpecialityName", "");
        values.put("ReisdentLegalEntityID", residentActivity.getLegalEntityId());
        values.put("ReisdentSpecialityID", residentActivity.getSpecialityId());
        database.insert("ReisdentActivity", null, values);

        close();
        return true;
    }

    /**
     * When several rows match, each pass of the loop replaces the object, so the last row read is
     * returned; the result is null when no row matches. The declared type is Object, so callers
     * must cast it.
     */
    private Object getOne(int id)
    {
        open();
        ResidentActivity residentActivity = null;
        String query = "select ReisdentActivity.* from ReisdentActivity " +
                "where ReisdentActivity.ReisdentActivityID = " + id + "  " ;

        Cursor cursor = database.rawQuery(query, null);

        try {

            while (cursor.moveToNext()) {
                residentActivity = new ResidentActivity();
                residentActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentActivityID")));
                residentActivity.setPhysicianName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentPhysicianName")));
                residentActivity.setSpecialityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentSpecialityName")));
                residentActivity.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("ReisdentLegalEntityName")));
                residentActivity.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentLegalEntityID")));
                residentActivity.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("ReisdentSpecialityID")));            }
        }

        finally {
            cursor.close();
        }
        close();
        return residentActivity;
    }

    /**
     * Counts the Activity rows with this ID by stepping through the cursor. It neither opens nor
     * closes the database, so the caller must already have called open, as saveResidentActivities
     * does.
     */
    public int countActivity(int activityId)
    {
        // The transaction is marked successful before endTransaction so that it ends as committed;
        // the finally block closes the cursor and ends the transaction even if stepping throws.
        database.beginTransaction();
        Cursor c = database.rawQuery("select Activity.* from Activity Where ID = " + activityId, null);
        int count =0;
        try {
            while (c.moveToNext()) {
                count++;
            }
            database.setTransactionSuccessful();
        }finally {
            c.close();
            database.endTransaction();
        }

        return count;
    }

}
