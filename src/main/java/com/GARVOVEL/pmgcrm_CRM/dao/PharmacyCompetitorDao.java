/*
 * Manages the PharmacyProductCompatitor table, which links an activity, pharmacy and product
 * family to competitor unit counts. Reads open the database through the helper from getInstance,
 * map cursor rows to PharmacyCompetitor objects and close it again. saveCompetitors first deletes
 * either the rows of the ActivityID in the Medrep_Data preferences or the whole table. It then
 * reopens the database and inserts each competitor whose ActivityID exists in the Activity table,
 * or every competitor when y is true. countActivities uses the database field as already opened by
 * its caller.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PharmacyCompetitor;

import java.util.ArrayList;
import java.util.List;

public class PharmacyCompetitorDao {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public PharmacyCompetitorDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns the competitor rows of one activity, or an empty list when there are none.
     */
    public List<PharmacyCompetitor> getCompetitors(int activityId) {

        openDatabase();
        List<PharmacyCompetitor> activityList = new ArrayList<>();

        String query = "select PharmacyProductCompatitor.* from PharmacyProductCompatitor where PharmacyProductCompatitor.ActivityID = " + activityId + " ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {

                PharmacyCompetitor competitor = new PharmacyCompetitor();

                competitor.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                // Column names must match the schema spelling exactly, CompatitorID included, or
                // getColumnIndexOrThrow throws.
                competitor.setCompetitorId(cursor.getInt(cursor.getColumnIndexOrThrow("CompatitorID")));
                competitor.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
                competitor.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                competitor.setNoOfAvailableUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfAvailableUnits")));
                competitor.setNoOfConsumedUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfConsumedUnits")));
                competitor.setInListed(cursor.getInt(cursor.getColumnIndexOrThrow("InListed")));
                competitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));

                activityList.add(competitor);
            }

        } finally {
            cursor.close();
        }

        closeDatabase();
        return activityList;
    }

    public boolean addCompetitor(PharmacyCompetitor competitor) {

        return false;
    }

    public boolean removeCompetitor(PharmacyCompetitor competitor){

        return false;
    }


    public List<PharmacyCompetitor> getAllCompetitors() {

        return null;
    }

    /**
     * res true limits the delete to the ActivityID held in preferences, and false clears the whole
     * table. y true inserts competitors even when their ActivityID has no Activity row. The method
     * returns false for a null or empty list, after the delete has still run, and true otherwise.
     */
    public boolean saveCompetitors(List<PharmacyCompetitor> competitors,Context context,boolean res,boolean y) {

        int activityId;

        SharedPreferences pref = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);

        // Because contains is checked first, a missing key yields 0 rather than the -1 default.
        if (pref.contains("ActivityID")){
            activityId = pref.getInt("ActivityID",-1);
        }else{
            activityId = 0;
        }


        // Both branches delete before returning false, so an empty list clears the selected rows.
        if(competitors == null ||  competitors.size() == 0 || competitors.isEmpty()) {

            if (res){
                deleteCompetitorsByActivityId(activityId);
                return  false;
            }else{
                deleteAllCompetitors();
                return  false;
            }

        }
        // A failing delete is printed and ignored, and insertion continues.
        try {
            if (res){
                deleteCompetitorsByActivityId(activityId);
            }else{
                deleteAllCompetitors();
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        // The delete helpers close the database, so it is reopened here before countActivities and
        // the inserts use the field.
        openDatabase();
        // Reused across iterations; every column is put each pass, so no field leaks from an
        // earlier competitor.
        ContentValues values = new ContentValues();

        for(int i = 0; i < competitors.size(); i++) {

            PharmacyCompetitor competitor = competitors.get(i);

            int c = countActivities(competitor.getActivityId());

            // Example: competitor with ActivityID 5 and no Activity row 5 is skipped when y is
            // false and inserted when y is true.
            if (c == 0 && !y){
                //do not insert
            }else{
                values.put("ActivityID", competitor.getActivityId());
                values.put("CompatitorID", competitor.getCompetitorId());
                values.put("ProductFamilyID", competitor.getProductFamilyId());
                values.put("PharmacyID", competitor.getPharmacyId());
                values.put("ProductID", competitor.getProductId());
                values.put("InListed", competitor.getInListed());
                values.put("NoOfAvailableUnits", competitor.getNoOfAvailableUnits());
                values.put("NoOfConsumedUnits", competitor.getNoOfConsumedUnits());

                database.insert("PharmacyProductCompatitor", null, values);
            }

        }

        closeDatabase();
        return true;

    }

    /**
     * Returns true only when at least one row was removed; an empty table gives false.
     */
    public boolean deleteAllCompetitors() {
        openDatabase();

        int deleted = database.delete("PharmacyProductCompatitor", null, null);
        closeDatabase();

        return deleted > 0;
    }

    /**
     * Deletes with a bound argument, then counts the rows left for that ActivityID and writes the
     * count to the log.
     */
    private void deleteCompetitorsByActivityId(int activityId) {

        openDatabase();

        String whereClause = "PharmacyProductCompatitor.ActivityID = ?";
        String[] whereArgs = new String[] {activityId +""};
        // Specify the table on which to perform the delete operation, the rows to delete, and a where clause if needed
        database.delete("PharmacyProductCompatitor", whereClause, whereArgs);

        Cursor cursor = database.rawQuery("select * from PharmacyProductCompatitor where ActivityID = " + activityId, null);
        int x = cursor.getCount();
        cursor.close();

        Log.i("DeleteAllPharmacyProductCompetitor after delete = " , x + "");
        closeDatabase();

    }

    /**
     * Returns how many Activity rows have this ID, so 0 means the activity is unknown. It expects
     * openDatabase to have been called, and its transaction is always ended in finally.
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
     * activityIds is pasted into the IN clause as-is and must be a comma-separated list such as
     * "2,4"; the result combines the rows of all listed activities.
     */
    public List<PharmacyCompetitor> getCompetitorsByIds(String activityIds) {

        // If openDatabase throws, the helper is asked once more, and a second failure propagates.
        try {
            openDatabase();
        } catch (Exception e){
            database = dbHelper.openDatabase();
        }
        List<PharmacyCompetitor> activityList = new ArrayList<>();

        String query = "select PharmacyProductCompatitor.* from PharmacyProductCompatitor where PharmacyProductCompatitor.ActivityID in ( " + activityIds + " ) ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {

                PharmacyCompetitor competitor = new PharmacyCompetitor();

                competitor.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                competitor.setCompetitorId(cursor.getInt(cursor.getColumnIndexOrThrow("CompatitorID")));
                competitor.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
                competitor.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
                competitor.setNoOfAvailableUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfAvailableUnits")));
                competitor.setNoOfConsumedUnits(cursor.getInt(cursor.getColumnIndexOrThrow("NoOfConsumedUnits")));
                competitor.setInListed(cursor.getInt(cursor.getColumnIndexOrThrow("InListed")));
                competitor.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));

                activityList.add(competitor);
            }

        } finally {
            cursor.close();
        }

        closeDatabase();
        return activityList;

    }

}
