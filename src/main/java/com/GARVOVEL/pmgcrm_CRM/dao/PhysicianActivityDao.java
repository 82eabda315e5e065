/*
 * Reads and writes rows of the PhysicianActivity table, which links physician IDs to activity IDs,
 * and maps each row to an ActivityLink. Every public query or write opens the database through
 * MedRepDatabaseHelper, stores the handle in the database field, and closes it through the helper
 * before returning. saveActivities first clears the links it is about to replace through
 * deleteByActivityId. It then reopens the database and inserts the new links, consulting
 * countActivityRows to decide whether each link's activity row exists.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;

import java.util.ArrayList;
import java.util.List;

public class PhysicianActivityDao {

    private MedRepDatabaseHelper dbHelper;
    /**
     * Set only by openDatabase, so any method that uses it must call openDatabase first, because
     * the previous call closed the database through the helper when it finished.
     */
    private SQLiteDatabase database;

    public PhysicianActivityDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every link in the table, or an empty list when it has none; IsPrimary is not read
     * here.
     */
    public List<ActivityLink> getAllPhysicianActivities() {
        openDatabase();
        List<ActivityLink> activities = new ArrayList<>();

        String query = "select PhysicianActivity.* from PhysicianActivity  ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityLink physicianActivity = physicianActivityFromCursor(cursor);
                activities.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return activities;
    }

    /**
     * Returns the links for one physician; an ID with no links gives an empty list.
     */
    public List<ActivityLink> getByPhysicianId(int physicianId) {
        openDatabase();
        List<ActivityLink> activities = new ArrayList<>();

        String query = "select PhysicianActivity.* from PhysicianActivity "
                + "where PhysicianActivity.PhysicianID = " + physicianId + " ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityLink physicianActivity = physicianActivityFromCursor(cursor);
                activities.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return activities;
    }

    /**
     * Returns the links for one activity; IsPrimary is left as the freshly constructed
     * ActivityLink has it.
     */
    public List<ActivityLink> getByActivityId(int activityId) {
        openDatabase();
        List<ActivityLink> activities = new ArrayList<>();
        String query = "select PhysicianActivity.* from PhysicianActivity "
                + "where PhysicianActivity.ActivityID = " + activityId + " ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityLink physicianActivity = physicianActivityFromCursor(cursor);
                activities.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return activities;
    }

    /**
     * Returns true once the insert phase ends, even when inserts were skipped or threw; it returns
     * false only when isAdded is false and activities is null. With isAdded true, only the
     * ActivityID saved in the Medrep_Data preferences is cleared, or 0 when that key is absent.
     * Otherwise each listed link's ActivityID is cleared: links for activities 5, 5 and 7 delete
     * activity 5 twice and 7 once before all three are reinserted.
     */
    public boolean saveActivities(List<ActivityLink> activities, Context context, Boolean isAdded, Boolean isDone) {
        SharedPreferences medrepPreferences = context.getSharedPreferences(
                "Medrep_Data", Context.MODE_PRIVATE);
        int id = 0;
        if (medrepPreferences.contains("ActivityID")) {
            id = medrepPreferences.getInt("ActivityID", 0);
        }

        try {
            if (isAdded) {
                deleteByActivityId(id);
            } else {
                if (activities == null) {
                    return false;
                } else {
                    for (int i = 0; i < activities.size(); i++) {
                        int tempId = activities.get(i).getActivityId();
                        deleteByActivityId(tempId);
                    }
                }
            }
        } catch (Exception e) {
            // A failed delete is only printed, and the insert phase still runs.
            e.printStackTrace();
        }

        // deleteByActivityId closed the database through the helper, so the handle is reopened
        // before inserting.
        openDatabase();

        // One ContentValues serves every row, and each pass overwrites the same three keys, so
        // each insert carries only the current link's values.
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < activities.size(); i++) {
                ActivityLink physicianActivity = activities.get(i);

                // Skip links whose activity row does not exist, unless insertion is forced
                if (countActivityRows(physicianActivity.getActivityId()) == 0 && !isDone) {
                    continue;
                }

                values.put("ActivityID", physicianActivity.getActivityId());
                values.put("PhysicianID", physicianActivity.getPhysicianId());
                values.put("IsPrimary", physicianActivity.getIsPrimary());

                database.insert("PhysicianActivity", null, values);
            }
        } catch (Exception e) {
            // An exception stops the remaining inserts, while rows already inserted stay in the
            // table.
            e.printStackTrace();
        }

        closeDatabase();
        return true;
    }

    /**
     * Inserts one link. It returns false for a null link or when building or inserting the row
     * throws, and once the database is opened it is closed in every case.
     */
    public boolean insertActivity(ActivityLink activity) {
        if (activity == null)
            return false;

        openDatabase();

        ContentValues values = new ContentValues();

        try {
            values.put("ActivityID",activity.getActivityId());
            values.put("PhysicianID",activity.getPhysicianId());
            values.put("IsPrimary",activity.getIsPrimary());

            database.insert("PhysicianActivity", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }


        return true;
    }

    public boolean updateActivity(ActivityLink activity)
    {
        return false;
    }

    /**
     * True only if at least one row was removed, so an already empty table gives false.
     */
    public boolean deleteAllPhysicianActivities() {
        openDatabase();

        int rowsDeleted = database.delete("PhysicianActivity", null, null);

        closeDatabase();
        return rowsDeleted > 0;
    }

    /**
     * Removes every link for the activity using a bound argument, then re-counts the matching rows
     * only to log that count; it returns true whatever was deleted.
     */
    public boolean deleteByActivityId(int activityId) {
        openDatabase();

        String whereClause = "PhysicianActivity.ActivityID = ?";
        String[] whereArgs = {activityId + ""};

        database.delete("PhysicianActivity", whereClause, whereArgs);

        String query = "select * from PhysicianActivity " +
                "where ActivityID = " + activityId;
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        Log.i("DeleteAllPhysicianActivity-after delete count  = ", count + "");

        closeDatabase();
        return true;
    }

    /**
     * activityIds is placed verbatim inside IN ( ), so it must be a comma-separated list such as
     * 3,8,12. Each result also gets IsPrimary read here, which the shared mapper does not set.
     */
    public List<ActivityLink> getByActivityIds(String activityIds) {
        try {
            openDatabase();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }

        List<ActivityLink> activities = new ArrayList<>();

        String query = "select PhysicianActivity.* from PhysicianActivity "
                + "where PhysicianActivity.ActivityID in ( "
                + activityIds +
                " )  ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityLink physicianActivity = physicianActivityFromCursor(cursor);
                physicianActivity.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                activities.add(physicianActivity);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return activities;
    }

    /**
     * Maps only ActivityID and PhysicianID; callers that need IsPrimary must read that column
     * themselves.
     */
    private ActivityLink physicianActivityFromCursor(Cursor cursor) {
        ActivityLink physicianActivity = new ActivityLink();

        physicianActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
        physicianActivity.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

        return physicianActivity;
    }

    /**
     * Counts Activity rows whose ID equals activityId by stepping through the cursor, giving 0
     * when none exists. It uses its own handle from the helper and leaves the database field
     * alone. The transaction is marked successful and ended even though the method only reads.
     */
    public int countActivityRows(int activityId) {
        Cursor cursor;
        int count = 0;

        SQLiteDatabase db = dbHelper.openDatabase();
        db.beginTransaction();

        cursor = db.rawQuery("select Activity.* from Activity " +
                "Where ID = "+activityId, null);

        try {

            while (cursor.moveToNext()) {
                count++;
            }
            db.setTransactionSuccessful();

        } finally {
            cursor.close();
            db.endTransaction();
        }

        return count;
    }
}
