/*
 * Reads and writes the promotional materials given out during an activity, stored in
 * ActivityPromotionalMaterial with a material ID, quantity and comment per row. Queries open the
 * shared helper's database into the db field and call closeDatabase before returning.
 * saveMaterials clears old rows through deleteMaterialsByActivity, which opens and closes on its
 * own, then reopens the database to insert the entries whose activity exists in Activity.
 * countActivityRows takes its own handle from the helper, so it does not depend on the db field
 * being open.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPromotionalMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for ActivityPromotionalMaterial table
 */
public class ActivityPromotionalMaterialDao {

    private MedRepDatabaseHelper helper;
    private SQLiteDatabase db;

    public ActivityPromotionalMaterialDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        db = helper.openDatabase();
    }

    public void closeDatabase() {
        if (helper != null
        ) {

            helper.closeDatabase();
        }
    }



    /**
     * A null list returns false before anything is deleted. With DeleteFirst, the rows of the
     * ActivityID stored in the Medrep_Data preferences (0 when the key is absent) are cleared, and
     * then the rows of each listed activity are cleared whatever DeleteFirst is. Delete errors,
     * including a null DeleteFirst, are printed and the inserts still run.
     */
    public boolean saveMaterials(List<ActivityPromotionalMaterial> materials, Context context, Boolean DeleteFirst, Boolean forceinsert) {

        if (materials == null) {
            return false;
        }
        int i;
        SharedPreferences prefs = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);


        int ActivityID = 0;
        if (prefs.contains("ActivityID")) {
            ActivityID = prefs.getInt("ActivityID", 0);
        }

        try {

            if (DeleteFirst) {
                deleteMaterialsByActivity(ActivityID);

            }



            if (materials == null) {
                return false;
            }

            for (  i= 0; i < materials.size(); i++) {

                deleteMaterialsByActivity(materials.get(i).getActivityId());
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Reopened because each delete call ended with closeDatabase.
        openDatabase();
        // Reused for every insert; all four keys are set each time.
        ContentValues values = new ContentValues();

        for (i = 0; i < materials.size(); i++) {
            ActivityPromotionalMaterial x = materials.get(i);

            // Example: an entry for activity 42 is written only if Activity holds ID 42 or
            // forceinsert is true; the method returns true even if every entry was skipped.
            if (countActivityRows(x.getActivityId()) != 0 || forceinsert) {
                values.put("ActivityID", x.getActivityId());
                values.put("PromotionalMaterialID", x.getPromotionalMaterialId());
                values.put("Quantity", x.getQuantity());
                values.put("Comment", x.getComment());


                db.insert("ActivityPromotionalMaterial", null, values);


            }
        }


        closeDatabase();
        return true;
    }

    /**
     * Delete all materials
     */
    public boolean deleteAllMaterials() {
        openDatabase();
        int rowsDeleted = db.delete("ActivityPromotionalMaterial", null, null);
        closeDatabase();
        // True only when some row was removed; an empty table gives false.
        return rowsDeleted > 0;
    }



    /**
     * Returns true only when rows were actually deleted; the remaining count is computed just for
     * the log line.
     */
    public boolean deleteMaterialsByActivity(int activityid) {


        openDatabase();
        String[] args = {activityid + ""};

        int rowsDeleted = db.delete("ActivityPromotionalMaterial", "ActivityPromotionalMaterial.ActivityID = ?", args);
        String q = "select * from ActivityPromotionalMaterial where ActivityID = " + activityid;
        Cursor cc = db.rawQuery(q, null);
        int x = cc.getCount();
        cc.close();
        Log.i("x = ", x + "");
        closeDatabase();

        return rowsDeleted > 0;
    }

    /**
     * Get materials by multiple activity IDs
     */
    public List<ActivityPromotionalMaterial> getMaterialsByActivityIds(String activityIds) {
        // A failed open is tried once more through the helper. activityIds goes into IN ( ) as
        // written, so it must be a comma-separated list such as 3,7,12.
        try {
            openDatabase();
        } catch (Exception e) {
            db = helper.openDatabase();
        }

        List<ActivityPromotionalMaterial> list = new ArrayList<>();
        String query = "select ActivityPromotionalMaterial.* from ActivityPromotionalMaterial where ActivityPromotionalMaterial.ActivityID in ( "
                + activityIds
                + " ) ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityPromotionalMaterial item = new ActivityPromotionalMaterial();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setPromotionalMaterialId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("PromotionalMaterialID")));

                item.setQuantity(cursor.getInt(
                        cursor.getColumnIndexOrThrow("Quantity")));

                item.setComment(cursor.getString(
                        cursor.getColumnIndexOrThrow("Comment")));

                list.add(item);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return list;
    }


    public int countActivityRows(int id) {

        int c = 0;
        // Uses its own handle so the check works whether or not openDatabase was called. The
        // result is the number of Activity rows with this ID, or 0 when there are none.
        SQLiteDatabase db2 = helper.openDatabase();
        db2.beginTransaction();
        String Q = "select Activity.* from Activity Where ID = " + id;


        Cursor cursor = db2.rawQuery(Q, null);
        try {

            while (cursor.moveToNext()) {
                c++;
            }
            db2.setTransactionSuccessful();

        } finally {

            cursor.close();
            db2.endTransaction();

        }


        return c;
    }

    /**
     * Same row mapping as getMaterialsByActivityIds but for a single activity; no match gives an
     * empty list.
     */
    public List<ActivityPromotionalMaterial> getMaterialsByActivity(int activityId) {
        openDatabase();

        List<ActivityPromotionalMaterial> list = new ArrayList<>();
        String query = "select ActivityPromotionalMaterial.* from ActivityPromotionalMaterial where "
                + "ActivityPromotionalMaterial.ActivityID = " + activityId;

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityPromotionalMaterial item = new ActivityPromotionalMaterial();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setPromotionalMaterialId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("PromotionalMaterialID")));

                item.setQuantity(cursor.getInt(
                        cursor.getColumnIndexOrThrow("Quantity")));

                item.setComment(cursor.getString(
                        cursor.getColumnIndexOrThrow("Comment")));

                list.add(item);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return list;
    }

}
