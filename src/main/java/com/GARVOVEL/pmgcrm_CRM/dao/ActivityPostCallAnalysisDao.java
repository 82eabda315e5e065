/*
 * Keeps the post-call analysis entries of activities, each an analysis ID with a comment, in the
 * ActivityPostCallAnalysis table of the database from MedRepDatabaseHelper. Each finder, delete
 * and save method opens the helper's database and closes it before returning, sharing the handle
 * through the database field. saveAll first clears old rows, for the activity stored in
 * preferences when addAction is set and for every activity named in the list. It then reopens once
 * and inserts the items whose activity exists, or all items when approved is true. Finders map
 * each cursor row onto a new PostCallAnalysis2.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis2;

import java.util.ArrayList;
import java.util.List;

public class ActivityPostCallAnalysisDao {
    /**
     * Set on each open; countActivity reads it without opening.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityPostCallAnalysisDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase(){
    	database = dbHelper.openDatabase();
    }
    
    public void closeDatabase(){
    	if(dbHelper !=null)
    	dbHelper.closeDatabase();
    }

    public List<PostCallAnalysis2> findByActivityId(int activityId) {  	
        openDatabase();        
        
         List<PostCallAnalysis2> activityPostCallAnalysis = new ArrayList<PostCallAnalysis2>(); 
    	String selectQuery ="select ActivityPostCallAnalysis.* from ActivityPostCallAnalysis " +
    	"where ActivityPostCallAnalysis.ActivityID = "+activityId+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	PostCallAnalysis2 tempActivityPostCallAnalysis = new PostCallAnalysis2();
  	        	tempActivityPostCallAnalysis.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
  	        	tempActivityPostCallAnalysis.setPostCallAnalysisId( cursor.getInt(cursor.getColumnIndexOrThrow("PostCallAnalysisID")));
  	        	tempActivityPostCallAnalysis.setComment( cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
  	        			
          	  activityPostCallAnalysis.add(tempActivityPostCallAnalysis);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
      return activityPostCallAnalysis;
    }

    /**
     * Returns false for a null list before preferences are read, otherwise true after the loop.
     * approved is only unboxed for items whose activity has no row, since || stops at a nonzero
     * count.
     */
    public boolean saveAll(List<PostCallAnalysis2> activityPostCallAnalysis, Context context, Boolean addAction, Boolean approved) {
    	
    	if(activityPostCallAnalysis == null)
            return false;
    	
    	// The stored ActivityID defaults to 0 when the key is missing, so addAction then deletes
    	// the rows of activity 0.
    	SharedPreferences sharedPref = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int activityId = 0;
        if(sharedPref.contains("ActivityID")){
        	activityId = sharedPref.getInt("ActivityID", 0);
        }
        
        try
        {
        	// Any exception from this delete is printed and the save continues.
        	if(activityPostCallAnalysis.size() >=0 && addAction){
        		deleteByActivityId(activityId);
        	}
        }
        catch(Exception ex) {
        	ex.printStackTrace();
         }
        
        // Each listed activity is cleared even if addAction already cleared it; these deletes sit
        // outside the try, so an exception here ends the save before anything is inserted.
        for(int i=0;i<activityPostCallAnalysis.size();i++){
        	deleteByActivityId(activityPostCallAnalysis.get(i).getActivityId());
        }

        openDatabase();
        
        // The three columns are put again on each pass, so the shared ContentValues carries
        // nothing over between items.
        ContentValues values = new ContentValues();
        
        for(int i=0;i<activityPostCallAnalysis.size();i++){

        	PostCallAnalysis2 temp = activityPostCallAnalysis.get(i);
        	int count = countActivity(temp.getActivityId());
        	
        	// Example: an item for activity 12 with no Activity row is inserted when approved is
        	// true and skipped when it is false.
        	if(count!=0 || approved){
        		values.put("ActivityID", temp.getActivityId());
        		values.put("PostCallAnalysisID", temp.getPostCallAnalysisId());
        		
        		values.put("Comment", temp.getComment());
        		
        		
        		database.insert("ActivityPostCallAnalysis", null, values);
        	}        	 
        }
        closeDatabase();
        return true;

    }

    public boolean deleteAll() {
    	openDatabase();
        // Removes every row; the result is true only if some row was deleted.
        int result = database.delete("ActivityPostCallAnalysis", null, null);
        closeDatabase();
        return result > 0;
    }
    public boolean deleteByActivityId(int activityId) {
    	openDatabase();
        String[] whereArgs = {""+activityId};
        int result = database.delete("ActivityPostCallAnalysis", "ActivityPostCallAnalysis.ActivityID = ?", whereArgs);
       
        // The remaining-row count is only logged; the result comes from the delete count alone.
        String SQL2 = "select * from ActivityPostCallAnalysis where ActivityID = "+activityId;
        Cursor cursor = database.rawQuery(SQL2, null);
        int x = cursor.getCount();
        cursor.close();
        Log.i("x = ", ""+x);
        
        closeDatabase();
        return result > 0;
    }

    /**
     * activityIds goes into IN ( ... ) as raw text and must be a non-empty, comma-separated list
     * of IDs; all rows of those activities are returned.
     */
    public List<PostCallAnalysis2> findByActivityIds(String activityIds) {
    	
        try
        {
        	// A failed first open is tried once more with the same helper call; a second failure
        	// propagates.
        	openDatabase();
        }
        catch(Exception ex) {
        	database = dbHelper.openDatabase();
         }
        
    	List<PostCallAnalysis2> activityPostCallAnalysis = new ArrayList<PostCallAnalysis2>(); 
    	String selectQuery = "select ActivityPostCallAnalysis.* from ActivityPostCallAnalysis " +
        		"where ActivityPostCallAnalysis.ActivityID in ( "+activityIds+" ) ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	              PostCallAnalysis2 tempActivityPostCallAnalysis = new PostCallAnalysis2();
	        	  tempActivityPostCallAnalysis.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
	        	  tempActivityPostCallAnalysis.setPostCallAnalysisId( cursor.getInt(cursor.getColumnIndexOrThrow("PostCallAnalysisID")));
	        	  tempActivityPostCallAnalysis.setComment( cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
      			
      			  activityPostCallAnalysis.add(tempActivityPostCallAnalysis);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();

        return activityPostCallAnalysis;
    }

    /**
     * A null argument opens, closes and returns false; otherwise one row with the three fields is
     * inserted.
     */
    private boolean insertOne(PostCallAnalysis2 activityPostCallAnalysis) {
   	 openDatabase();
	 
	 ContentValues values = new ContentValues();
     
     
     if(activityPostCallAnalysis == null) {
         closeDatabase();
         return false;
     }

     values.put("ActivityID", activityPostCallAnalysis.getActivityId());
     values.put("PostCallAnalysisID", activityPostCallAnalysis.getPostCallAnalysisId());
     
     values.put("Comment", activityPostCallAnalysis.getComment());
     
     database.insert("ActivityNextCallObjective", null, values);

     closeDatabase();
 
    
    return true;
    }

    /**
     * Matches on both ActivityID and PostCallAnalysisID; when several rows match the last one read
     * is returned, and null means none matched.
     */
    private Object findOne(int activityId, int nextCallObjectiveID) {
    	
        openDatabase();
        
    	PostCallAnalysis2 activityNextCallObjective = null; 
    	String selectQuery = "select ActivityPostCallAnalysis.* from ActivityPostCallAnalysis " +
    	"where ActivityPostCallAnalysis.ActivityID = "+activityId+"  and ActivityPostCallAnalysis.PostCallAnalysisID= "+nextCallObjectiveID+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      while (cursor.moveToNext()) {
	        	  activityNextCallObjective = new PostCallAnalysis2();
	        	  activityNextCallObjective.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
	        	  activityNextCallObjective.setPostCallAnalysisId( cursor.getInt(cursor.getColumnIndexOrThrow("PostCallAnalysisID")));
	        	  activityNextCallObjective.setComment( cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
  	          }
  	      cursor.close();
  	      
  	    closeDatabase();
        
      return activityNextCallObjective;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int act_id){
    	  // Runs in its own transaction, which finally ends; the returned row count is nonzero
    	  // exactly when an Activity row has this ID, which is all saveAll checks.
    	  int i =0;
      	database.beginTransaction();
  		
  		String selectQuery = "select Activity.* from Activity "+
  		"Where ID = "+act_id;
  		  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	              i++;
  	          }
  	          database.setTransactionSuccessful();
  	      } finally {
  	          cursor.close();
  	          database.endTransaction();
  	      }
  	      return i;
  }
  	  }
