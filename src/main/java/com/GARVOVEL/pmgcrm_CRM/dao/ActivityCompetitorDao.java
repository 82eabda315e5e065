/*
 * Reads and writes the competitor rows of an activity in ActivityProductCompetitor, where each row
 * links an activity to a product family, a competitor and an indication. Queries open the shared
 * helper's database into the db field and call closeDatabase before returning. saveCompetitors
 * inserts every entry and clears only the activity stored in the Medrep_Data preferences.
 * replaceCompetitors clears either that stored activity or each listed activity, and inserts only
 * entries whose activity exists in Activity unless forceinsert is set. countActivityRows relies on
 * the db field already being open.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCompetitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for ActivityProductCompetitor table
 */
public class ActivityCompetitorDao {
    
    private MedRepDatabaseHelper helper;
    /**
     * Set by openDatabase; countActivityRows reads it without opening it.
     */
    private SQLiteDatabase db;
    
    public ActivityCompetitorDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase(){
        db =  helper.openDatabase();
    }

    public void closeDatabase(){
        if(helper != null
                ){

            helper.closeDatabase();
        }
    }
    
    public boolean insertCompetitor(ActivityCompetitor competitor) {
        return false;
    }
    
    /**
     * Get all competitors by activity ID
     */
    public List<ActivityCompetitor> getCompetitorsByActivity(int activityId) {
        // Reads all four ID columns of each matching row; no match gives an empty list.
        openDatabase();

        List<ActivityCompetitor> list = new ArrayList<>();
        String query = "select ActivityProductCompetitor.* from ActivityProductCompetitor where ActivityProductCompetitor.ActivityID = "
                + activityId+" ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityCompetitor item = new ActivityCompetitor();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setProductFamilyId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ProductFamilyID")));

                item.setCompetitorId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("CompetitorID")));

                item.setIndicationId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("IndicationID")));

                list.add(item);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return list;
    }
    
    public List<ActivityCompetitor> getCompetitorsByProduct(int productId) {
        return null;
    }
    
    public List<ActivityCompetitor> getCompetitorsByCompetitor(int competitorId) {
        return null;
    }

    public List<ActivityCompetitor> getCompetitorsByFamily(int _id, int indicationId) {
        return null;
    }
    
    public List<ActivityCompetitor> getAllCompetitors() {
        return null;
    }



    /**
     * A null list returns false before anything is deleted. With DeleteFirst, the rows of the
     * ActivityID stored in the Medrep_Data preferences (0 when the key is absent) are cleared
     * first; without it nothing is cleared, so new rows sit next to existing ones. Every entry is
     * then inserted with no check against Activity, and an empty list returns true.
     */
    public boolean saveCompetitors(List<ActivityCompetitor> competitors, Context context, Boolean DeleteFirst, Boolean forceinsert) {
        int i;
        SharedPreferences prefs =  context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);

        int ActivityID = 0;
        if (prefs.contains("ActivityID")) {
            ActivityID = prefs.getInt("ActivityID", 0);
        }


        // Reused for every insert; all four keys are set each time, so no value carries over from
        // the previous entry.
        ContentValues values = new ContentValues();


        if (competitors == null) {
            return false;
        }

        // size() is never negative, so only DeleteFirst decides whether this delete runs.
        if (competitors.size() >= 0 && DeleteFirst) {

            deleteCompetitorsByActivity(ActivityID);
        }

        // Opened after the delete because deleteCompetitorsByActivity ends with closeDatabase.
        openDatabase();

        for (i = 0; i < competitors.size(); i++) {
            ActivityCompetitor comp = competitors.get(i);

                values.put("ActivityID", comp.getActivityId());
                values.put("ProductFamilyID", comp.getProductFamilyId());
                values.put("CompetitorID", comp.getCompetitorId());
                values.put("IndicationID", comp.getIndicationId());

                db.insert("ActivityProductCompetitor", null, values);

        }

        closeDatabase();
        return true;
    }

    /**
     * Delete all competitors
     */
    public boolean deleteAllCompetitors() {
        openDatabase();

        int rowsDeleted = db.delete("ActivityProductCompetitor", null, null);

        closeDatabase();
        // True only when some row was removed; an empty table gives false.
        return rowsDeleted > 0;
    }

    /**
     * Deletes the activity's rows, then counts what remains only for the log; returns true whether
     * or not anything matched.
     */
    public boolean deleteCompetitorsByActivity(int activityID) {
        openDatabase();
        int c = 0;
        String[] args = {activityID+""};
        db.delete("ActivityProductCompetitor", "ActivityProductCompetitor.ActivityID = ?", args);

        String q = "select * from ActivityProductCompetitor where ActivityID = "+ activityID;
        Cursor cc = db.rawQuery(q, null);
        c = cc.getCount();
        cc.close();
        Log.i("DeleteAllProductCompetitorActivity after delete count = ", c + "");

        closeDatabase();

        return true;

    }

    /**
     * Joins on both competitor ID and product family, so a competitor is named only under the
     * family it is defined for. The Name column is read by index 0, and any read error is printed
     * before the names gathered so far are returned.
     */
    public ArrayList<String> getCompetitorNames(int activityID,int productfamilyID , int indicationID) {
        openDatabase();



        String query = " select Competitor.Name "
                + " from Competitor Join ActivityProductCompetitor  "
                + " on Competitor.ID =  ActivityProductCompetitor.CompetitorID " +
                "  and Competitor.ProductFamilyID = ActivityProductCompetitor.ProductFamilyID "
                + " where ActivityProductCompetitor.ActivityID = " + activityID +
                " and ActivityProductCompetitor.ProductFamilyID = " + productfamilyID +
                " and ActivityProductCompetitor.IndicationID = " + indicationID;
        ArrayList<String> competitors = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                competitors.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        closeDatabase();

        return competitors;
    }

    /**
     * Get competitors by multiple activity IDs
     */
    public List<ActivityCompetitor> getCompetitorsByActivityIds(String activityIds) {
        // A failed open is tried once more through the helper. activityIds goes into IN ( ) as
        // written, so it must be a comma-separated list such as 3,7,12.
        try {
            openDatabase();
        } catch (Exception e) {
            db = helper.openDatabase();
        }

        List<ActivityCompetitor> list = new ArrayList<>();
        String query = "select ActivityProductCompetitor.* from ActivityProductCompetitor where ActivityProductCompetitor.ActivityID in ( "
                + activityIds
                + " ) ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ActivityCompetitor item = new ActivityCompetitor();
                item.setActivityId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ActivityID")));

                item.setProductFamilyId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("ProductFamilyID")));

                item.setCompetitorId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("CompetitorID")));

                item.setIndicationId(cursor.getInt(
                        cursor.getColumnIndexOrThrow("IndicationID")));

                list.add(item);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return list;
    }
    
    /**
     * Replace all competitors by activity ID (delete old ones and insert new ones)
     */
    public boolean replaceCompetitors(List<ActivityCompetitor> competitors, Context context, Boolean DeleteFirst, Boolean forceinsert) {
       
        int i;
        SharedPreferences prefs =   context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int ActivityID = 0;
        if (prefs.contains("ActivityID")) {
            ActivityID = prefs.getInt("ActivityID", 0);
        }
        // Delete errors, including a NullPointerException from a null DeleteFirst, are printed and
        // the method continues. With DeleteFirst only the stored activity is cleared; otherwise
        // each entry's activity is cleared, once per entry.
        try {

            if (DeleteFirst) {
                deleteCompetitorsByActivity(ActivityID);
            } else {
                if (competitors == null) {
                    return false;
                }

                for (  i = 0; i < competitors.size(); i++) {

                    deleteCompetitorsByActivity(competitors.get(i).getActivityId());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        openDatabase();
        ContentValues values = new ContentValues();

        // Checked after opening so this early return also calls closeDatabase; a null or empty
        // list gives false even though rows may already have been deleted above.
        if (competitors == null || competitors.size() == 0) {
            closeDatabase();
            return false;
        }

        for (i = 0; i < competitors.size(); i++) {
            ActivityCompetitor x = competitors.get(i);


            // Needs the database opened above. An entry whose activity has no row in Activity is
            // skipped unless forceinsert is true, and the method still returns true if every entry
            // was skipped.
            if (countActivityRows(x.getActivityId()) != 0 || forceinsert) {

                values.put("ActivityID", x.getActivityId());
                values.put("ProductFamilyID", x.getProductFamilyId());
                values.put("CompetitorID", x.getCompetitorId());
                values.put("IndicationID", x.getIndicationId());

                db.insert("ActivityProductCompetitor", null, values);

            }
        }
        closeDatabase();
        return true;
        
    }

    /**
     * Counts Activity rows with this ID by stepping the cursor inside a transaction that is always
     * marked successful; the db field must already be open, as replaceCompetitors ensures before
     * calling it.
     */
    public int countActivityRows(int id) {

        int c=0;
        db.beginTransaction();
        String Q = "select Activity.* from Activity Where ID = "+ id;


        Cursor cursor  = db.rawQuery(Q, null);
        try{

            while (cursor.moveToNext()) {
                c++;
            }
            db.setTransactionSuccessful();

        }

        finally {

            cursor.close();
            db.endTransaction();

        }


        return c;
    }
}
