/*
 * Manages the MultiplePhysicianActivity table, which links activity ids to physician ids with
 * IsPrimary and Void values. The readers select links for one physician, one activity, an activity
 * and physician pair, or an activity id list. Each reader reads IsPrimary in its own try, so a
 * failure there keeps the row with the ActivityRef's default. saveList replaces the links for the
 * affected activities: it deletes first, then inserts only refs whose activity has a row in the
 * Activity table, checked through countByActivity, unless insertion is forced. Methods open and
 * close the database around their own work, except countByActivity, which uses a handle it fetches
 * itself.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRef;

import java.util.ArrayList;
import java.util.List;

public class MultiplePhysicianActivityStore {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public MultiplePhysicianActivityStore(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        this.database = this.dbHelper.openDatabase();
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.closeDatabase();
        }

    }

    /**
     * Returns every link. Void is not copied into the refs here; only getByActivityIds reads it.
     */
    public List<ActivityRef> getAll() {
        this.open();
        List<ActivityRef> result = new ArrayList<>();
        String query = "select MultiplePhysicianActivity.* from MultiplePhysicianActivity  ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityRef ref = new ActivityRef();
                ref.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                ref.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

                // If the IsPrimary column cannot be read, the exception is dropped and the row is
                // still added with IsPrimary left unset.
                try {
                    ref.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                } catch (Exception ignored) {
                    ;
                }

                result.add(ref);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Returns every link for the physician, or an empty list; the id is concatenated into the SQL.
     */
    public List<ActivityRef> getByPhysicianId(int physicianId) {
        this.open();
        List<ActivityRef> result = new ArrayList<>();
        String query = "select MultiplePhysicianActivity.* from MultiplePhysicianActivity where MultiplePhysicianActivity.PhysicianID = " + physicianId + " ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityRef ref = new ActivityRef();
                ref.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                ref.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

                try {
                    ref.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                } catch (Exception ignored) {
                    ;
                }

                result.add(ref);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Same as getByPhysicianId, keyed on ActivityID.
     */
    public List<ActivityRef> getByActivityId(int activityId) {
        this.open();
        List<ActivityRef> result = new ArrayList<>();
        String query = "select MultiplePhysicianActivity.* from MultiplePhysicianActivity where MultiplePhysicianActivity.ActivityID = " + activityId + " ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityRef ref = new ActivityRef();
                ref.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                ref.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

                try {
                    ref.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                } catch (Exception ignored) {
                    ;
                }

                result.add(ref);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Returns the links matching both ids, normally zero or one rows unless duplicates were
     * inserted.
     */
    public List<ActivityRef> getByActivityAndPhysician(int activityId, int physicianId) {
        this.open();
        List<ActivityRef> result = new ArrayList<>();
        String query = "select MultiplePhysicianActivity.* from MultiplePhysicianActivity where MultiplePhysicianActivity.ActivityID = " + activityId + " and PhysicianID = " + physicianId;
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityRef ref = new ActivityRef();
                ref.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                ref.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

                try {
                    ref.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                } catch (Exception ignored) {
                    ;
                }

                result.add(ref);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Phase one deletes existing links. With deleteCurrentActivity true, it deletes those of the
     * ActivityID stored in the Medrep_Data preferences. Otherwise it deletes those of every
     * activity in refs, returning false for a null list. Exceptions in this phase are printed and
     * ignored. Phase two inserts the refs and always returns true. With deleteCurrentActivity true
     * and refs null, refs.size() throws; the exception is caught, printed, and true is returned.
     */
    public boolean saveList(List<ActivityRef> refs, Context context, Boolean deleteCurrentActivity, Boolean insertAlways) {
        SharedPreferences preferences = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int currentActivityId = 0;
        // When the key is absent, currentActivityId stays 0, so the delete phase targets activity
        // 0.
        if (preferences.contains("ActivityID")) {
            currentActivityId = preferences.getInt("ActivityID", 0);
        }

        try {
            if (deleteCurrentActivity) {
                this.deleteByActivity(currentActivityId);
            } else {
                if (refs == null) {
                    return false;
                }

                // Each deleteByActivity opens and closes the database itself, so all deletes
                // finish before the open() that starts the insert phase. A repeated activity id
                // simply deletes again.
                for (int i = 0; i < refs.size(); ++i) {
                    ActivityRef ref = refs.get(i);
                    this.deleteByActivity(ref.getActivityId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.open();
        // One ContentValues is shared by every insert; all four keys are overwritten each pass.
        ContentValues values = new ContentValues();

        try {
            for (int i = 0; i < refs.size(); ++i) {
                ActivityRef ref = refs.get(i);
                // Only link to activities present locally, unless insertion is forced
                if (this.countByActivity(ref.getActivityId()) != 0 || insertAlways) {
                    values.put("ActivityID", ref.getActivityId());
                    values.put("PhysicianID", ref.getPhysicianId());
                    values.put("IsPrimary", ref.getIsPrimary());
                    values.put("Void", ref.getVoid());
                    this.database.insert("MultiplePhysicianActivity", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.close();
        return true;
    }

    /**
     * Inserts one link. It returns false for null or when an exception is thrown while building or
     * inserting the row; close() runs in both cases. The row id from insert is not examined.
     */
    public boolean insert(ActivityRef ref) {
        if (ref != null) {
            this.open();
            ContentValues values = new ContentValues();

            try {
                values.put("ActivityID", ref.getActivityId());
                values.put("PhysicianID", ref.getPhysicianId());
                values.put("IsPrimary", ref.getIsPrimary());
                values.put("Void", ref.getVoid());
                this.database.insert("MultiplePhysicianActivity", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                this.close();
            }

            return true;
        }

        return false;
    }

    /**
     * Removes every link and returns true only if at least one row was deleted.
     */
    public boolean deleteAll() {
        this.open();
        int deleted = this.database.delete("MultiplePhysicianActivity", null, null);
        this.close();
        boolean result = true;
        if (deleted <= 0) {
            result = false;
        }

        return result;
    }

    /**
     * Deletes the activity's links using a bound argument. It then counts rows still holding that
     * ActivityID and writes the count to the info log. The count only feeds the log; the method
     * always returns true.
     */
    public boolean deleteByActivity(int activityId) {
        this.open();
        String[] whereArgs = new String[]{"" + activityId};
        this.database.delete("MultiplePhysicianActivity", "MultiplePhysicianActivity.ActivityID = ?", whereArgs);
        Cursor cursor = this.database.rawQuery("select * from MultiplePhysicianActivity where ActivityID = " + activityId, null);
        int remaining = cursor.getCount();
        cursor.close();
        StringBuilder message = new StringBuilder();
        message.append("");
        message.append(remaining);
        Log.i("DeleteAllMultiplePhysicianActivity-after delete count  = ", message.toString());
        this.close();
        return true;
    }

    /**
     * activityIds is placed verbatim inside the IN ( ) list, so it must already be comma-separated
     * SQL literals, such as 3,5,9 selecting links of those three activities. This is the only
     * reader that also copies Void.
     */
    public List<ActivityRef> getByActivityIds(String activityIds) {
        try {
            this.open();
        } catch (Exception e) {
            this.database = this.dbHelper.openDatabase();
        }

        List<ActivityRef> result = new ArrayList<>();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("select MultiplePhysicianActivity.* from MultiplePhysicianActivity where MultiplePhysicianActivity.ActivityID in ( ");
        queryBuilder.append(activityIds);
        queryBuilder.append(" )  ");
        String query = queryBuilder.toString();
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                ActivityRef ref = new ActivityRef();
                ref.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                ref.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
                ref.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

                try {
                    ref.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));
                } catch (Exception ignored) {
                    ;
                }

                result.add(ref);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Counts rows in the Activity table with the given ID by stepping through the cursor inside a
     * transaction. It takes its own handle from openDatabase and leaves the database field and
     * close() untouched, which lets saveList call it between its own open() and close().
     */
    public int countByActivity(int activityId) {
        int count = 0;
        SQLiteDatabase db = this.dbHelper.openDatabase();
        db.beginTransaction();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("select Activity.* from Activity Where ID = ");
        queryBuilder.append(activityId);
        Cursor cursor = db.rawQuery(queryBuilder.toString(), null);

        try {
            while (cursor.moveToNext()) {
                ++count;
            }

            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }

        return count;
    }

    /**
     * Always returns false, whatever ref is passed.
     */
    public boolean validate(ActivityRef ref) {
        return false;
    }
}
