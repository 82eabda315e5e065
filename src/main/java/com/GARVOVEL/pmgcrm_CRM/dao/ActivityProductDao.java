/*
 * Stores and reads ActivityProduct rows, each tying an activity to a product family, adoption
 * status, indication and order, in the database from MedRepDatabaseHelper. The finders, deletes
 * and saveAll open the helper's database at their start and close it before returning, sharing the
 * handle through the database field. countActivity runs only inside such an open. saveAll clears
 * old rows through deleteByActivityId, which opens and closes on its own, and then reopens for all
 * inserts.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;
import java.util.List;

public class ActivityProductDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityProductDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase(){
    	database = dbHelper.openDatabase();
    }
    
    public void closeDatabase(){
    	if(dbHelper !=null)
    	dbHelper.closeDatabase();
    }

    /**
     * Returns all rows of one activity, or an empty list; IndicationID is not read here, so the
     * indication stays at its default, unlike in findByActivityIds.
     */
    public List<ActivityProduct> findByActivityId(int activityId) {
    	
        openDatabase();        
        
    	List<ActivityProduct> activityChemists = new ArrayList<ActivityProduct>(); 
    	String selectQuery ="select ActivityProduct.* from ActivityProduct " +
    	"where ActivityProduct.ActivityID = "+activityId+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	              ActivityProduct tempActivityProduct = new ActivityProduct();
	        	  tempActivityProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
	        	  tempActivityProduct.setProductFamilyId( cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
	        	  tempActivityProduct.setAdoptionStatusId(cursor.getInt(cursor.getColumnIndexOrThrow("AdoptionStatusID")));
	        	  // getColumnIndexOrThrow throws when the result has no Order column; the empty
	        	  // catch then leaves the order unset and the row is still added.
	        	  try
	        	  {
	        		  tempActivityProduct.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("Order")));
	        	  }
      			  catch(Exception e){      				  
      			  }
	        	  activityChemists.add(tempActivityProduct);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
      return activityChemists;
    }

    /**
     * With addAction, only the activity stored in preferences is cleared first. Otherwise each
     * listed item's activity is cleared. A null list returns false; with addAction the stored
     * activity is still cleared first.
     */
    public boolean saveAll(List<ActivityProduct> activityProduct, Context context, Boolean addAction, Boolean approved) {

    		
    	// ActivityID defaults to 0 when the preference key is missing.
    	SharedPreferences sharedPref = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int activityId = 0;
        if(sharedPref.contains("ActivityID")){
        	activityId = sharedPref.getInt("ActivityID", 0);
        }
        
        try
        {
        	// With addAction only the stored activity is cleared, not the listed ones, so items
        	// for other activities are inserted on top of their existing rows.
        	if(addAction){
        		deleteByActivityId(activityId);
        	}
        	else
        	{
        		 if(activityProduct == null)
        	            return false;
        		 
        		 for(int i=0;i<activityProduct.size();i++){
                 	deleteByActivityId(activityProduct.get(i).getActivityId());
                 }
        		
        	}
        }
        catch(Exception ex) {
        	// Exceptions from the deletes are printed, and the save continues to the null check
        	// and the inserts.
        	ex.printStackTrace();
         }
        
        // This second null check covers the addAction path, which skips the one above.
        if(activityProduct == null)
            return false;
        
        openDatabase();
        
        ContentValues values = new ContentValues();
        for(int i=0;i<activityProduct.size();i++){
        	ActivityProduct tempActivityProduct = activityProduct.get(i);
        	// countActivity uses the open above. An item is inserted when its activity has an
        	// Activity row or when approved is true, and approved is only unboxed when the count
        	// is 0.
        	int count = countActivity(tempActivityProduct.getActivityId());
        	
        	if(count!=0 || approved){
        		values.put("ActivityID", tempActivityProduct.getActivityId());
        		values.put("ProductFamilyID", tempActivityProduct.getProductFamilyId());

        		values.put("AdoptionStatusID", tempActivityProduct.getAdoptionStatusId());
        		
        		values.put("IndicationID", tempActivityProduct.getIndicationId());
        		
        		// Order is an SQL keyword, so the column is bracket-quoted for the generated
        		// INSERT; the readers look it up in the cursor by the unquoted name Order.
        		values.put("[Order]", tempActivityProduct.getOrder());
        		
        		
                database.insert("ActivityProduct", null, values);
        	}
        	
        }

        closeDatabase();
        return true;
    }

    public boolean deleteAll() {
    	openDatabase();
        int result = database.delete("ActivityProduct", null, null);
        closeDatabase();
        return result > 0;
    }
    /**
     * Always returns true; the remaining count after the delete is only logged.
     */
    public boolean deleteByActivityId(int activityId) {
    	openDatabase();
        String[] whereArgs = {""+activityId};
        database.delete("ActivityProduct", "ActivityProduct.ActivityID = ?", whereArgs);
        
        String SQL2 = "select * from ActivityProduct where ActivityID = "+activityId;
        Cursor cursor = database.rawQuery(SQL2, null);
        int x = cursor.getCount();
        Log.i("x = ", ""+x);
        cursor.close();
        
        closeDatabase();
        return true;
    }

    /**
     * activityIds is inserted as raw text into IN ( ... ), so it must be a non-empty,
     * comma-separated list of IDs such as 4,9.
     */
    public List<ActivityProduct> findByActivityIds(String activityIds) {
    	
        try
        {
        	// A failed first open is retried once with the same helper call; a second failure
        	// propagates.
        	openDatabase();
        }
        catch(Exception ex) {
        	database = dbHelper.openDatabase();
         }
        
    	List<ActivityProduct> activityChemists = new ArrayList<ActivityProduct>(); 
    	String selectQuery = "select ActivityProduct.* from ActivityProduct " +
        		"where ActivityProduct.ActivityID in( "+activityIds+" )  ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	              ActivityProduct tempActivityProduct = new ActivityProduct();
	        	  tempActivityProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
	        	  tempActivityProduct.setProductFamilyId( cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
	        	  tempActivityProduct.setAdoptionStatusId( cursor.getInt(cursor.getColumnIndexOrThrow("AdoptionStatusID")));
	        	  tempActivityProduct.setIndicationId(cursor.getInt(cursor.getColumnIndexOrThrow("IndicationID")));
	        	  try
	        	  {
	        		  tempActivityProduct.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("Order")));
	        	  }
      			  catch(Exception e){      				  
      			  }
	        	  activityChemists.add(tempActivityProduct);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();

        return activityChemists;
    }

    public boolean hasRecord(int activityId, int productId) {
    	return false;
    }

    public List<ActivityProduct> findAll() {
        return null;
    }

    public boolean exists(int activityId, int adoptionStatus, int productFamily) {
    	return false;
    }

    public boolean removeEntry(int activityId, int product, int adoptionStatus) {
    	return false;
    }

    public boolean insertOne(ActivityProduct data) {
    	return false;
    }

    public ActivityProduct findOne(int activityId, int productId) {
    	return null;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int act_id){
    	  // The row scan runs in its own transaction, which finally ends even if the query throws;
    	  // any nonzero result means the activity exists for saveAll.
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

    public List<ActivityProduct> findByPlan(int planId) {
        return null;
    }

    public List<ActivityProduct> findByCallId(int callId) {
    	return null;
    }

    public List<Product3> findObjectives(int activityId) {
        return null;
    }

    public List<ActivityProduct> findByProductFamily(int productFamilyId) {
        return null;
    }

}
