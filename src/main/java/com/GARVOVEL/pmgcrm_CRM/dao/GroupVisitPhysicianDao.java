/*
 * Stores and reads links between activities and physicians in the GroupVisitPhysician table, where
 * each row holds an ActivityID and a PhysicianID that map to and from ActivityItem objects. Each
 * list query opens the shared helper's database into the database field, turns cursor rows into
 * items with createActivityItemForList, and closes the database again, so callers need no setup.
 * saveAll first clears existing rows through deleteByActivityId. It then inserts new rows,
 * checking each activity against the Activity table with countActivities. The helper comes from
 * MedRepDatabaseHelper.getInstance, so every instance of this class works through one shared
 * helper.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;

import java.util.ArrayList;
import java.util.List;

public class GroupVisitPhysicianDao  {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Set by openDatabase and read by every query that follows it; it holds whatever the helper
     * returned on the latest open.
     */
    private SQLiteDatabase database;

    public GroupVisitPhysicianDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    // open database
    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    // close database
    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every row as an ActivityItem carrying only the activity and physician IDs; an empty
     * table gives an empty list, never null.
     */
    public List<ActivityItem> getAll() {
        openDatabase();
        List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
        String selectQuery = "select GroupVisitPhysician.* from GroupVisitPhysician  ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityItem activityItem = createActivityItemForList(cursor);
                activityItems.add(activityItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityItems;
    }


    /**
     * Collects every link for one physician, for example all activities that physician 9 took part
     * in; no match gives an empty list.
     */
    public List<ActivityItem> getByPhysicianId(int physicianId) {
        openDatabase();
    List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
        String selectQuery = "select GroupVisitPhysician.* from GroupVisitPhysician where GroupVisitPhysician.PhysicianID = " + physicianId +" ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityItem activityItem = createActivityItemForList(cursor);
                activityItems.add(activityItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityItems;
    }
    /**
     * Lists the physicians linked to one activity, with the ID placed directly into the WHERE
     * clause.
     */
    public List<ActivityItem> getByActivityId(int activityId) {
        openDatabase();
        List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
        String selectQuery = "select GroupVisitPhysician.* from GroupVisitPhysician where GroupVisitPhysician.ActivityID = " + activityId + " ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityItem activityItem = createActivityItemForList(cursor);
                activityItems.add(activityItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return activityItems;
    }


    /**
     * With clearAll true it deletes the rows of the activity ID stored under ActivityID in the
     * Medrep_Data preferences, or of ID 0 when that key is absent; otherwise it deletes the rows
     * of each item's own activity ID. It then inserts the items. A null list returns false only on
     * the non-clearing path.
     */
    public boolean saveAll(List<ActivityItem> activityItems,Context context,Boolean clearAll,Boolean saveIfExpired) {

        int tagInt = 0;
        SharedPreferences mypreferences = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        if (mypreferences.contains("ActivityID"))
            tagInt = mypreferences.getInt("ActivityID", 0);
        // Errors while deleting are printed and passed over, so the insert phase still runs.
        try{
            if(clearAll)
            {
                deleteByActivityId(tagInt);
            }
            else
            {
                if(activityItems==null)
                    return false;
                for(int i=0;i<activityItems.size();i++)
                {
                    // Each call opens and closes the database on its own, so an activity listed
                    // twice is simply cleared twice.
                    deleteByActivityId(activityItems.get(i).getActivityId());
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        openDatabase();
        // One ContentValues serves every insert; both keys are rewritten on each pass, so no value
        // carries over from one item to the next.
        ContentValues contentValues = new ContentValues();

       try {

           for (int i = 0; i < activityItems.size(); i++) {
               ActivityItem activityItem = activityItems.get(i);
               // An item is inserted only when its activity has a row in Activity or saveIfExpired
               // is true; with saveIfExpired false, an item for activity 12 is skipped when
               // Activity has no row with ID 12.
               int physicianOfActivity = countActivities(activityItem.getActivityId());
               if(physicianOfActivity!=0||saveIfExpired)
               {
                   contentValues.put("ActivityID", activityItem.getActivityId());
                   contentValues.put("PhysicianID", activityItem.getPhysicianId());
                   // The insert result is not checked, so a rejected row still leaves the method
                   // returning true.
                   database.insert("GroupVisitPhysician", null, contentValues);
               }
           }
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
        closeDatabase();

        return true;
    }

    /**
     * Adds one link; it returns false for a null item or when the insert throws, and the finally
     * block closes the database on both paths.
     */
    public boolean insert(ActivityItem activityItem) {
        if(activityItem==null)
            return false;
        openDatabase();
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("ActivityID", activityItem.getActivityId());
            contentValues.put("PhysicianID", activityItem.getPhysicianId());
            database.insert("GroupVisitPhysician", null, contentValues);


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        finally {
            closeDatabase();
        }
        return true;
    }

    /**
     * Removes every row; the result is true only when at least one row was deleted, so an already
     * empty table gives false.
     */
    public boolean deleteAll() {
        openDatabase();
        int rowsDeleted = database.delete("GroupVisitPhysician", null, null);
        closeDatabase();
        return rowsDeleted > 0;
    }
    /**
     * Deletes through a bound argument, then counts the rows still left for the same ID and logs
     * that count; it returns true whatever the count is.
     */
    public boolean deleteByActivityId(int activityId) {
        openDatabase();
        String[] whereParam = {"" + activityId};
        database.delete("GroupVisitPhysician", "GroupVisitPhysician.ActivityID = ?", whereParam);


        String sql = "select * from GroupVisitPhysician where ActivityID = "+activityId;
        Cursor cursor = database.rawQuery(sql,null);
        int count = cursor.getCount();
        cursor.close();
        Log.i("DeleteAllGroupVisitPhysician-after delete count  = ", "" + count);
        closeDatabase();
        return true;
    }

    // create ActivityItem from current cursor for List
    private ActivityItem createActivityItemForList(Cursor cursor){
        // Reads only ActivityID and PhysicianID, so any query feeding this must return both
        // columns, which select GroupVisitPhysician.* does.
        ActivityItem activityItem = new ActivityItem();
        activityItem.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
        activityItem.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
        return activityItem;
    }

    public boolean update(ActivityItem activityItem) {
        return false;
    }

    // get all Group Visit Physicians by  List Of Activity Ids
    public List<ActivityItem> getByActivityIds(String activityIds) {
        // activityIds is a comma-separated list such as 3,8,15 that is spliced into the IN clause;
        // if opening throws, the catch calls the same helper open once more.
        try {
            openDatabase();
        }catch (Exception ex)
        {
            database = dbHelper.openDatabase();
        }
        List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
        String selectQuery = "select GroupVisitPhysician.* from GroupVisitPhysician where GroupVisitPhysician.ActivityID in ( " + activityIds + " )  ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ActivityItem activityItem = createActivityItemForList(cursor);
                activityItems.add(activityItem);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();


        return activityItems;
    }


    /**
     * Counts the Activity rows whose ID matches, so the result is 0 when the activity is absent;
     * saveAll treats any nonzero value as the activity existing.
     */
    public int countActivities(int activityId) {

        // Uses its own handle instead of the database field and does not close it here, so the
        // field that saveAll inserts through is left untouched.
        SQLiteDatabase saveDatabase = dbHelper.openDatabase();
        // The read runs inside a transaction that is marked successful before returning; the
        // finally block closes the cursor and ends the transaction even when the loop throws.
        saveDatabase.beginTransaction();
        String selectQuery = "select Activity.* from Activity Where ID = " + activityId;
        Cursor cursor = saveDatabase.rawQuery(selectQuery, null);
        int activitiesCount = 0;
        try {
            while (cursor.moveToNext()) {
                activitiesCount++;
            }

            // mark successful
            saveDatabase.setTransactionSuccessful();
            return activitiesCount;
        } finally {
            cursor.close();
            saveDatabase.endTransaction();
        }
    }
}
