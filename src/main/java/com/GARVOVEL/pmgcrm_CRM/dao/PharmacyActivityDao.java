/*
 * Reads and rewrites the PharmacyActivity rows of a local SQLite database through the helper
 * returned by MedRepDatabaseHelper.getInstance. Each public query method opens the helper's
 * database, turns cursor rows into PharmacyActivity objects and closes it again, so a caller needs
 * no prior setup. savePharmacyActivities replaces rows in two steps. It first deletes either the
 * rows of the ActivityID stored in the Medrep_Data preferences or the whole table. It then inserts
 * the given list, filtering each row by whether its ActivityID exists in the Activity table.
 * countActivities reads the database field directly, so it depends on a caller having opened the
 * database first.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PharmacyActivity;

import java.util.ArrayList;
import java.util.List;

public class PharmacyActivityDao {
    /**
     * Handle set by openDatabase; each query method assigns it before use, and countActivities
     * relies on it already being set.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public PharmacyActivityDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    /**
     * Closing goes through the helper; the database field still holds its old reference, so
     * openDatabase must run again before the next use.
     */
    public void closeDatabase() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns every row whose ActivityID equals activityId, in cursor order; an id with no rows
     * gives an empty list, not null.
     */
    public List<PharmacyActivity> getPharmacyActivities(int activityId) {
        openDatabase();
        List<PharmacyActivity> activityList = new ArrayList<>();

        String query = "select PharmacyActivity.* from PharmacyActivity where PharmacyActivity.ActivityID = " + activityId + " ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {

                PharmacyActivity pharmactActivity = new PharmacyActivity();
                pharmactActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                pharmactActivity.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                pharmactActivity.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                pharmactActivity.setAvailability(cursor.getInt(cursor.getColumnIndexOrThrow("Availability")));
                pharmactActivity.setInListed(cursor.getInt(cursor.getColumnIndexOrThrow("InListed")));
                pharmactActivity.setNextTenderDate(cursor.getString(cursor.getColumnIndexOrThrow("NextTenderDate")));
                pharmactActivity.setNoOfAvailableUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfAvailableUnits")));
                pharmactActivity.setNoOfConsumedUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfConsumedUnits")));

                activityList.add(pharmactActivity);
            }

        } finally {
            cursor.close();
        }

        closeDatabase();
        return activityList;
    }

    /**
     * res sets the scope of the delete: true removes only rows of the ActivityID in the
     * Medrep_Data preferences, and false clears the table. x decides whether rows whose ActivityID
     * has no Activity record are still inserted. The method returns false for a null or empty
     * list, after the delete has still run, and true otherwise. res and x are boxed Booleans, so
     * null for either throws on unboxing.
     */
    public boolean savePharmacyActivities(List<PharmacyActivity> pharmacyActivities, Context context,Boolean res,Boolean x) {

        int activityId;

        SharedPreferences prefs = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);

        // A missing ActivityID key falls back to 0, so with res true the delete targets ActivityID
        // 0.
        if (prefs.contains("ActivityID")){
            activityId = prefs.getInt("ActivityID", 0);
        }else{
            activityId = 0;
        }
        // An empty list still removes the old rows before returning false, so saving nothing wipes
        // the chosen scope.
        if(pharmacyActivities == null ||  pharmacyActivities.size() == 0  || pharmacyActivities.isEmpty()) {

            if (res){
                deletePharmacyActivitiesByActivityId(activityId);
            }else{
                deleteAllPharmacyActivities();
            }

            return false;
        }
        // Delete failures are printed and swallowed, so the inserts below still run on top of
        // whatever rows remain.
        try {

            if (res){
                deletePharmacyActivitiesByActivityId(activityId);
            }else{
                deleteAllPharmacyActivities();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // Both delete helpers close the database when they finish, so it is opened again here to
        // refresh the handle used by the inserts and by countActivities.
        openDatabase();
        // One ContentValues is reused; all eight columns are put on every pass, so no value
        // carries over from the previous row.
        ContentValues values = new ContentValues();

        for(int i = 0; i < pharmacyActivities.size(); i++) {

            PharmacyActivity pharmacyActivity = pharmacyActivities.get(i);



            // Runs on the database opened above; its transaction begins and ends within the call.
            int c = countActivities(pharmacyActivity.getActivityId());

            // Example: with x false, a row for ActivityID 12 is skipped when no Activity row has
            // ID 12; with x true it is inserted anyway, and when Activity 12 exists it is inserted
            // either way.
            if (c == 0 && !x){
                //do not insert
            }else{
                values.put("ActivityID", pharmacyActivity.getActivityId());
                values.put("PharmacyID", pharmacyActivity.getPharmacyId());
                values.put("ProductID", pharmacyActivity.getProductId());
                values.put("Availability", pharmacyActivity.getAvailability());
                values.put("InListed", pharmacyActivity.getInListed());
                values.put("NoOfAvailableUnits", pharmacyActivity.getNoOfAvailableUnits());
                values.put("NoOfConsumedUnits", pharmacyActivity.getNoOfConsumedUnits());
                values.put("NextTenderDate", pharmacyActivity.getNextTenderDate());
                database.insert("PharmacyActivity", null, values);
            }
        }

        closeDatabase();
        return true;
    }

    /**
     * Counts the Activity rows whose ID equals activityId by stepping through the cursor, so 0
     * means no matching activity. It uses the database field without opening it, so openDatabase
     * must have run first, as in savePharmacyActivities. The read runs in a transaction that
     * finally always ends.
     */
    public int countActivities(int activityId){

        database.beginTransaction();

        String query = "select Activity.* from Activity Where ID = " + activityId;
        int x = 0;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                x++;
            }

            database.setTransactionSuccessful();

        } finally {
            cursor.close();
              database.endTransaction();
        }

        return x;
    }


    /**
     * Removes every PharmacyActivity row and returns true only if at least one was deleted, so an
     * already empty table yields false.
     */
    public boolean deleteAllPharmacyActivities() {
        openDatabase();

        int deleted = database.delete("PharmacyActivity", null, null);
        closeDatabase();

        return deleted > 0;
    }

    /**
     * Deletes with a bound argument, then counts the rows still stored for the same ActivityID and
     * writes that count to the log.
     */
    private void deletePharmacyActivitiesByActivityId(int activityId) {

        openDatabase();

        String whereClause = "PharmacyActivity.ActivityID = ?";
        String[] whereArgs = new String[] {activityId +""};
        // Specify the table on which to perform the delete operation, the rows to delete, and a where clause if needed
        database.delete("PharmacyActivity", whereClause, whereArgs);

        Cursor cursor = database.rawQuery("select * from PharmacyActivity where ActivityID = " + activityId, null);
        int x = cursor.getCount();
        cursor.close();

        Log.i("x = " , x + "");
        closeDatabase();

    }

    /**
     * activityIds goes into the IN list verbatim, so it must be a comma-separated id list such as
     * "3,5,8"; the result holds rows of every listed activity.
     */
    public List<PharmacyActivity> getPharmacyActivitiesByIds(String activityIds) {
        // If openDatabase throws, the helper is asked once more directly, and a second failure
        // propagates.
        try {
            openDatabase();
        } catch (Exception e){
            database = dbHelper.openDatabase();
        }
        List<PharmacyActivity> activityList = new ArrayList<>();

        String query = "select PharmacyActivity.* from PharmacyActivity where PharmacyActivity.ActivityID in ( " + activityIds + " ) ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {

                PharmacyActivity pharmactActivity = new PharmacyActivity();
                pharmactActivity.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                pharmactActivity.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                pharmactActivity.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
                pharmactActivity.setAvailability(cursor.getInt(cursor.getColumnIndexOrThrow("Availability")));
                pharmactActivity.setInListed(cursor.getInt(cursor.getColumnIndexOrThrow("InListed")));
                pharmactActivity.setNextTenderDate(cursor.getString(cursor.getColumnIndexOrThrow("NextTenderDate")));
                pharmactActivity.setNoOfAvailableUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfAvailableUnits")));
                pharmactActivity.setNoOfConsumedUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfConsumedUnits")));

                activityList.add(pharmactActivity);
            }

        } finally {
            cursor.close();
        }

        closeDatabase();
        return activityList;
    }



    public List<PharmacyActivity> getAllPharmacyActivities() {

        return null;
    }
    public List<PharmacyActivity> loadPharmacyActivities(int activityId) {

        return null;
    }

    public List<PharmacyActivity> loadPharmacyActivitiesByFlag(Boolean flag) {

        return null;
    }

    public boolean updatePharmacyActivity(int activityId, int pharmacyId, int productId, int value) {

        return false;
    }

    public boolean updatePharmacyActivityFlag(int activityId,int pharmacyId,int productId,Boolean flag) {
        return false;
    }

    public boolean addPharmacyActivity(PharmacyActivity pharmacyActivity) {
        return false;
    }

    public boolean removePharmacyActivity(int activityId, int distributerId, int pharmacyId) {
        return false;
    }

    public PharmacyActivity findPharmacyActivity(int activityId, int pharmacyId, int productId) {
        return null;
    }

    public boolean hasPharmacyActivity(int activityId, int pharmacyId, int productId, int value) {
        return false;
    }

    public List<PharmacyActivity> loadActivityRecords(int activityId) {
        return null;
    }

    public List<PharmacyActivity> loadActivityRecordsByPharmacy(int pharmacyId) {
        return null;
    }

    public List<PharmacyActivity> loadActivityRecordsByProduct(int productId) {
        return null;
    }

}
