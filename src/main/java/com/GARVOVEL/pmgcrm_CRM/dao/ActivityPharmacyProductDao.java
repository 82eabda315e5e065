/*
 * Stores and reads ActivityPharmacyProduct rows, each linking an activity, physician, legal entity
 * and product to an RXUnit count, in the SQLite database handed out by MedRepDatabaseHelper. Each
 * finder, delete and save method opens the helper's database at its start and closes it before
 * returning, keeping the handle in the shared database field. saveAll first clears every listed
 * activity through deleteByActivityId, which opens and closes on its own. It then reopens once for
 * all inserts and calls countActivity inside that open, so only activities present in the Activity
 * table get rows. The finders build SQL by appending their numeric arguments and map each cursor
 * row onto a new ActivityPharmacyProduct.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;

import java.util.ArrayList;
import java.util.List;

public class ActivityPharmacyProductDao {
    /**
     * Reassigned by every openDatabase call; countActivity uses it without opening, so it only
     * works between an open and a close.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityPharmacyProductDao(Context context) {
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
     * Returns false only for a null list and true otherwise, even if no row was inserted. Example:
     * for items with activity 7 twice and an activity 9 that is absent from Activity, both deletes
     * run, the two activity-7 items are inserted and activity 9 ends with no rows.
     */
    public boolean saveAll(List<ActivityPharmacyProduct> activityPharmacyProduct) {
        if(activityPharmacyProduct == null)
            return false;

        // The deletes run before this method's own open because deleteByActivityId opens and
        // closes by itself; any exception from them is swallowed and the save goes on.
        try
        {
            for(ActivityPharmacyProduct menu: activityPharmacyProduct){
                deleteByActivityId(menu.getActivityId());
            }
        }
        catch(Exception ex) { }

        openDatabase();
        
        // One ContentValues serves every insert; all five columns are put again on each pass, so
        // nothing from an earlier item is left in it.
        ContentValues values = new ContentValues();
        
        for(int i=0;i<activityPharmacyProduct.size();i++){
        	ActivityPharmacyProduct temp = activityPharmacyProduct.get(i);
        	// countActivity relies on the open above. A zero count skips the item, leaving its
        	// activity with its rows already deleted and none written back.
        	int count = countActivity(temp.getActivityId());
        	
        	if(count!=0){
        		values.put("ActivityID", temp.getActivityId());
        		values.put("LegalEntityID", temp.getLegalEntityId());
        		
        		values.put("PhysicianID", temp.getPhysicianId());
        		values.put("ProductID", temp.getProductId());
        		
        		values.put("RXUnit", temp.getRxUnits());
        		
        		database.insert("ActivityPharmacyProduct", null, values);
        	}
        	
        }
        closeDatabase();
        return true;
    }

    public boolean deleteAll() {
    	openDatabase();
        // With no where clause every row is removed; the result is true only if at least one was
        // deleted, so an empty table gives false.
        int result = database.delete("ActivityPharmacyProduct", null, null);
        closeDatabase();
        return result > 0;
    }
    public boolean deleteByActivityId(int activityId) {
    	openDatabase();
        String[] whereArgs = {""+activityId};
        // The ? placeholder receives the ID as a bound string argument.
        int result = database.delete("ActivityPharmacyProduct", "ActivityPharmacyProduct.ActivityID = ?", whereArgs);
       
        // The recount after the delete is only logged; the return value depends solely on the
        // delete's row count.
        String SQL2 = "select * from ActivityPharmacyProduct where ActivityID = "+activityId;
        Cursor cursor = database.rawQuery(SQL2, null);
        int x = cursor.getCount();
        cursor.close();
        Log.i("x = ", ""+x);
        closeDatabase();
        return result > 0;
    }

    /**
     * activityIds is pasted as text into IN ( ... ), so it must be a non-empty, comma-separated
     * list of numeric IDs such as 3,8.
     */
    public List<ActivityPharmacyProduct> findByActivityIds(String activityIds) {
    	
        // If the first open throws, the same helper call is tried once more; an exception from
        // that retry is not caught.
        try
        {
        	openDatabase();
        }
        catch(Exception ex) {
        	database = dbHelper.openDatabase();
         }
        
        List<ActivityPharmacyProduct> activityPharmacyProducts = new ArrayList<ActivityPharmacyProduct>();
    	
    	// Only rows whose activity is marked Void = 1
    	String selectQuery ="select ActivityPharmacyProduct.* from ActivityPharmacyProduct " +
    	"where ActivityPharmacyProduct.ActivityID in ( " +
    		  "  Select ID from Activity Where Void = 1 and ID in ( " +" "+activityIds+" ) "+
    			") ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	ActivityPharmacyProduct activityPharmacyProduct = new ActivityPharmacyProduct();
  	        	activityPharmacyProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
  	        	activityPharmacyProduct.setPhysicianId( cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
  	        	activityPharmacyProduct.setLegalEntityId( cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
  	        	activityPharmacyProduct.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
  	        	
  	        	activityPharmacyProduct.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
  	        	
              activityPharmacyProducts.add(activityPharmacyProduct);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
        return activityPharmacyProducts;
    }
    
    /**
     * Returns all rows of one activity, with no Void filter, or an empty list when it has none.
     */
    public List<ActivityPharmacyProduct> findByActivityId(int activityId) {
    	
        
        openDatabase();
        
        List<ActivityPharmacyProduct> activityPharmacyProducts = new ArrayList<ActivityPharmacyProduct>();
    	String selectQuery ="select ActivityPharmacyProduct.* from ActivityPharmacyProduct " +
    	"where ActivityPharmacyProduct.ActivityID = "+activityId;
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	ActivityPharmacyProduct activityPharmacyProduct = new ActivityPharmacyProduct();
  	        	activityPharmacyProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
  	        	activityPharmacyProduct.setPhysicianId( cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
  	        	activityPharmacyProduct.setLegalEntityId( cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
  	        	activityPharmacyProduct.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
  	        	activityPharmacyProduct.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
  	        	
              activityPharmacyProducts.add(activityPharmacyProduct);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
        return activityPharmacyProducts;
    }
    
    
    /**
     * Rows must match both the physician and the legal entity, and they may belong to several
     * activities.
     */
    public List<ActivityPharmacyProduct> findByPhysicianAndEntity(int physicianId, int entityId) {

        openDatabase();
        
        List<ActivityPharmacyProduct> activityPharmacyProducts = new ArrayList<ActivityPharmacyProduct>();
    	String selectQuery ="select ActivityPharmacyProduct.* from ActivityPharmacyProduct " +
    	"where ActivityPharmacyProduct.PhysicianID = "+physicianId+" and ActivityPharmacyProduct.LegalEntityID = "+entityId+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	ActivityPharmacyProduct activityPharmacyProduct = new ActivityPharmacyProduct();
  	        	activityPharmacyProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
  	        	activityPharmacyProduct.setPhysicianId( cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
  	        	activityPharmacyProduct.setLegalEntityId( cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
  	        	activityPharmacyProduct.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
  	        	activityPharmacyProduct.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
  	        	
              activityPharmacyProducts.add(activityPharmacyProduct);
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
        return activityPharmacyProducts;
    }
    
    /**
     * Only RXUnit and UnitPriceLC are set on the returned objects; the inner join drops rows whose
     * ProductID has no Product row.
     */
    public List<ActivityPharmacyProduct> findUnitPrices(int activityID, int physicianID, int legalEntityID) {

        openDatabase();
        
        // The transaction is marked successful only after the whole cursor is read; endTransaction
        // in the finally block ends it either way.
        database.beginTransaction();
        
        List<ActivityPharmacyProduct> activityPharmacyProducts = new ArrayList<ActivityPharmacyProduct>();
    	String selectQuery = "select ActivityPharmacyProduct.RXUnit, Product.UnitPriceLC as UnitPriceLC from ActivityPharmacyProduct " +
    	"join Product on Product.ID = ActivityPharmacyProduct.ProductID " +
    	"where ActivityPharmacyProduct.ActivityID = "+activityID+" and ActivityPharmacyProduct.PhysicianID = "+physicianID+" and ActivityPharmacyProduct.LegalEntityID = "+legalEntityID+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	ActivityPharmacyProduct activityPharmacyProduct = new ActivityPharmacyProduct();
  	        	activityPharmacyProduct.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
  	        	activityPharmacyProduct.setUnitPriceLC(cursor.getFloat(cursor.getColumnIndexOrThrow("UnitPriceLC")));
  	        	
              activityPharmacyProducts.add(activityPharmacyProduct);
  	          }
  	        database.setTransactionSuccessful();
  	      } finally {
  	          cursor.close();
  	          database.endTransaction();
  	      }

  	    closeDatabase();
        
        return activityPharmacyProducts;
    }

    /**
     * Only ActivityID is written, so the other columns take their table defaults. A null argument
     * still opens and then closes before returning false.
     */
    private boolean insertOne(ActivityPharmacyProduct activityPharmacyProduct) {
    	
    	 openDatabase();
    	 
    	 ContentValues values = new ContentValues();
         
    	 
         if(activityPharmacyProduct == null) {
             closeDatabase();
             return false;
         }

         values.put("ActivityID", activityPharmacyProduct.getActivityId());
         database.insert("ActivityPharmacyProduct", null, values);

         closeDatabase();
     
        
        return true;
    }

    /**
     * Each matching row overwrites the previous result, so with several matches the last one read
     * is returned; null when none match.
     */
    private Object findOne(int activityId, int physicianID) {
    	
        openDatabase();
        
         ActivityPharmacyProduct activityPharmacyproduct = null; 
    	String selectQuery ="select ActivityPharmacyProduct.* from ActivityPharmacyProduct " +
    	"where ActivityPharmacyProduct.ActivityID = "+activityId+"  and ActivityPharmacyProduct.PhysicianID= "+physicianID+" ";
    	
    	  Cursor cursor = database.rawQuery(selectQuery, null);
  	      try {
  	          while (cursor.moveToNext()) {
  	        	ActivityPharmacyProduct activityPharmacyProduct = new ActivityPharmacyProduct();
  	        	activityPharmacyProduct.setActivityId( cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
  	        	activityPharmacyProduct.setPhysicianId( cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
  	        	activityPharmacyProduct.setProductId( cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
  	        	activityPharmacyProduct.setRxUnits(cursor.getInt(cursor.getColumnIndexOrThrow("RXUnit")));
  	        	activityPharmacyProduct.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
  	        	activityPharmacyproduct = activityPharmacyProduct;
  	          }
  	      } finally {
  	          cursor.close();
  	      }

  	    closeDatabase();
        
      return activityPharmacyproduct;
    }

    // Counts Activity rows with the given ID; expects the database to be open already.
    public int countActivity(int act_id){
  	  // The query runs in its own transaction, which finally ends even if it throws. i counts the
  	  // returned rows, and callers in this class treat any nonzero value as the activity existing.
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
