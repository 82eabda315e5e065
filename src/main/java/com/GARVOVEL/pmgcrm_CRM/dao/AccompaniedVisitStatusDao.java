/*
 * Reads and rewrites the AccompaniedVisitStatus table, mapping each row's ID and Name columns to
 * an AccompaniedVisitStatus object. Every data method opens the database through the helper at its
 * start and closes it before returning, so the db field is only meant to be used between those two
 * calls. Reads go row by row through readRow, and writes go through insertAll and deleteAll.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitStatus;

import java.util.ArrayList;
import java.util.List;

public class AccompaniedVisitStatusDao{

	   /**
	    * Taken from MedRepDatabaseHelper.getInstance in the constructor, while db is reassigned on
	    * each openDatabase call.
	    */
	   private MedRepDatabaseHelper dbHelper;
	   private SQLiteDatabase db;

	   public AccompaniedVisitStatusDao(Context context){
	      dbHelper = MedRepDatabaseHelper.getInstance(context);
	   }	
	   public void	 openDatabase(){
		   db = dbHelper.openDatabase();			   
	   }
	   public void	 closeDatabase(){
		   if(dbHelper != null)
			   dbHelper.closeDatabase();
	   }

	   /**
	    * There is no ORDER BY, so rows come back in whatever order SQLite yields them. An empty
	    * table gives an empty list, not null.
	    */
	   public List<AccompaniedVisitStatus> getAll(){
		   
		   openDatabase();
	      List<AccompaniedVisitStatus> list = new ArrayList<AccompaniedVisitStatus>();
	      String sqlquery;
	      sqlquery =  "select AccompaniedVisitStatus.* from AccompaniedVisitStatus  ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	          	AccompaniedVisitStatus name = readRow(cursor);
	          list.add(name);
	       }
	       } finally {
	          // need to close the cursor
	          cursor.close();
	       }
	       
		   closeDatabase();
		   
	      return list;	      
	   }
	   

	   /**
	    * Matches on the ID column: for id 3 the query ends in "where ID = 3". The list holds every
	    * row with that ID, or is empty when none match.
	    */
	   public List<AccompaniedVisitStatus> getByStatus(int id){
		   
		   openDatabase();

	      List<AccompaniedVisitStatus> list = new ArrayList<AccompaniedVisitStatus>();
	      String sqlquery;
	      sqlquery =  "select AccompaniedVisitStatus.* from AccompaniedVisitStatus where ID = " +  id + "  ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	          	AccompaniedVisitStatus name = readRow(cursor);
	          list.add(name);
	       }
	       } finally {
	          // need to close the cursor
	          cursor.close();
	       }
	       
		   closeDatabase();
		   
	      return list;	      
	   }
  
	   
	   /**
	    * One ContentValues is reused for all items. Both keys are put on every pass, so each
	    * insert carries only the current item's values. A null list closes the database again and
	    * returns false; otherwise the result is true once every item has been passed to insert.
	    */
	   public boolean insertAll( List<AccompaniedVisitStatus> itemsToInsert ) { 
		   
		   openDatabase();
		   
		   ContentValues cv = new ContentValues();

		   if (itemsToInsert == null) { closeDatabase(); return(false); }

				for ( AccompaniedVisitStatus item : itemsToInsert) {
					
					cv.put("ID",item.getId());
					cv.put("Name",item.getName());

					db.insert("AccompaniedVisitStatus",null,cv); 
			   }

			closeDatabase();
			return(true);
		   
	   }
	   /* Delete All Records */
	   public boolean deleteAll(){
		   
		   // A null where clause removes every row. The result is true only if at least one row
		   // went, so an already empty table gives false.
		   openDatabase();
			
		   int numberOfEntriesDeleted = db.delete("AccompaniedVisitStatus", null, null);

		   closeDatabase();

		   return(numberOfEntriesDeleted > 0);    	
	   }
	   
	   /**
	    * Columns are found by name, so their order in the select does not matter. A missing ID or
	    * Name column makes getColumnIndexOrThrow throw.
	    */
	   private AccompaniedVisitStatus readRow(Cursor cursor) {
				   
		   AccompaniedVisitStatus item = new AccompaniedVisitStatus();
		   
		   item.setId(		cursor.getInt( cursor.getColumnIndexOrThrow( "ID" )		));
			item.setName(		cursor.getString( cursor.getColumnIndexOrThrow( "Name" )		));
		   
	      return item;
	   }
	   
}
