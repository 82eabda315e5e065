/*
 * Keeps the ActionPlan table as a list of LookupItem objects with ID, Name and Void columns. Each
 * of getAll, insertAll and deleteAll opens the database through the helper and closes it again
 * before returning. getAll builds its objects through readRow, and insertAll writes the same three
 * columns back.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LookupItem;

import java.util.ArrayList;
import java.util.List;

public class ActionPlanDao {

	   private MedRepDatabaseHelper dbHelper;
	   private SQLiteDatabase db;
	   
	   public ActionPlanDao(Context context){
		   
	      dbHelper = MedRepDatabaseHelper.getInstance(context);
	   }	
	   
	   public void	 openDatabase(){
		   db = dbHelper.openDatabase();			   
	   }
	   
	   /**
	    * With no ORDER BY the rows arrive in SQLite's own order. An empty table returns an empty
	    * list.
	    */
	   public List<LookupItem> getAll(){
		   
		   openDatabase();
	      List<LookupItem> list = new ArrayList<LookupItem>();
	      String sqlquery;
	      sqlquery =  "select ActionPlan.* from ActionPlan";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	    	   LookupItem VisitRecord = readRow(cursor);
	          list.add(VisitRecord);
	       }
	       } finally {
	          // need to close the cursor
	          cursor.close();
	       }
	       
	       closeDatabase();
		   
	      return list;	      
	   }	   
	   
	   public void	 closeDatabase(){
		   if(dbHelper != null)
			   dbHelper.closeDatabase();
	   }
	   
	   /**
	    * A null list returns false before the database is opened, so no close is needed on that
	    * path. The reused ContentValues has ID, Name and Void replaced on every pass, so each
	    * insert holds only the current item.
	    */
	   public boolean insertAll( List<LookupItem> itemsToInsert ) { 
		   
		   ContentValues cv = new ContentValues();

		   if (itemsToInsert == null) return(false);
		   openDatabase();
			for ( int i = 0; i <  itemsToInsert.size();i++) {
				
				LookupItem item = itemsToInsert.get(i);
				
				cv.put("ID",item.getId());
				cv.put("Name",item.getName());
				cv.put("Void", item.getVoid());				
				db.insert("ActionPlan",null,cv); 
		   }
			closeDatabase();

			return(true);
		   
	   }
	   /* Delete All Records */
	   public boolean deleteAll(){
		   // A null where clause clears the table. The method returns true only when at least one
		   // row was deleted.
		   openDatabase();
			   
		   int numberOfEntriesDeleted = db.delete("ActionPlan", null, null);
		   closeDatabase();

		   return(numberOfEntriesDeleted > 0);    	
	   }
	   
	   private LookupItem readRow(Cursor cursor) {
		   
		   LookupItem item = new LookupItem();
		   
			item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));		
			item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));		
			// Void is read as an int, matching the value insertAll stores from getVoid.
			item.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));		   
		   
		   return item;
	   }	
	   
}
