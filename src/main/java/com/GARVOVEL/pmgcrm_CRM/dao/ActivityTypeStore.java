/*
 * Loads and stores activity types in the ActivityType table, carried as Category objects: code
 * holds ID, name holds Name and rank holds PreSetAdoptionStatusValue. saveActivityTypes inserts
 * the whole list through one open handle, and getActivityTypeById reads back the rows with a given
 * ID.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeStore {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityTypeStore(Context context) {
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
     * Returns a list even though it filters on one ID. The list is empty when no type has that ID,
     * and holds more than one entry only if the table allows repeated IDs.
     */
    public List<Category> getActivityTypeById(int ID) {
       open();
        List<Category> activityTypes = new ArrayList<Category>();
        String sql = "select ActivityType.* from ActivityType where ActivityType.ID = "+ID+" " ;

        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Category activity_type = new Category();
                activity_type.setCode(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                activity_type.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
                activity_type.setRank(cursor.getInt(cursor.getColumnIndexOrThrow("PreSetAdoptionStatusValue")));
                activityTypes.add(activity_type);
            }
        } finally {
            cursor.close();
        }
        close();
        return activityTypes;
    }


    /**
     * insert adds rows without replacing them, so a type saved earlier is not updated here. A
     * rejected insert returns -1, which is ignored, and the method still returns true.
     */
    public boolean saveActivityTypes(List<Category> activity_types, Context context) {
        if (activity_types == null) {
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences("Medrep_Data", context.MODE_PRIVATE);
        int activitId = 0;
        if (pref.contains("ActivityID")) {
            activitId = pref.getInt("ActivityID", 0);
        }




        open();
        // One ContentValues serves every entry; all three keys are overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < activity_types.size(); i++) {
            Category activity_type = activity_types.get(i);

            values.put("ID", activity_type.getCode());
            values.put("Name", activity_type.getName());
            values.put("PreSetAdoptionStatusValue", activity_type.getRank());

            database.insert("ActivityType", null, values);
        }
        close();

        return true;
    }

    /**
     * Returns true only when it removed at least one row, so an empty table yields false.
     */
    public boolean deleteAll() {
        open();
        int rows = database.delete("ActivityType", null, null);
        close();

        return rows > 0 ? true : false;
    }

    /**
     * Deletes through a bound argument and reports whether any row was removed; the count queried
     * afterwards only reaches the log.
     */
    public boolean deleteByActivity(int activitId) {
        open();

        String[] arr = new String[1];
        arr[0] = "" + activitId;

        int rows = database.delete("ActivityType", "ActivityType.ActivityID = ?", arr);
        String q = "select * from ActivityType where ActivityID = " + activitId;
        Cursor cur = database.rawQuery(q, null);
        int x = cur.getCount();
        cur.close();
        Log.i("x = ", x + "");
        close();

        return rows > 0 ? true : false;
    }


    /**
     * The database is opened before the null check, so that branch closes it before returning
     * false.
     */
    private boolean insertActivityType(Category activity_type) {
        open();

        ContentValues values = new ContentValues();
        if (activity_type == null) {
            close();
            return false;
        }
        values.put("ID", activity_type.getCode());
        values.put("Name", activity_type.getName());
        values.put("PreSetAdoptionStatusValue", activity_type.getRank());
        database.insert("ActivityNextCallObjective", null, values);

        close();
        return true;
    }


    /**
     * Counts Activity rows with this ID on the handle already held. It does not call open(), so
     * the database must be open before it runs.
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
