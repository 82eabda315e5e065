/*
 * Reads and rewrites the AccompaniedVisitType table, turning each row's ID and Name columns into
 * an AccompaniedVisitType object. Each data method opens the database through the helper first and
 * closes it before returning, so db is only used inside one call. Row reading goes through
 * readRow; insertAll and deleteAll change the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisitType;

import java.util.ArrayList;
import java.util.List;

public class AccompaniedVisitTypeDao{

	   /**
	    * Comes from MedRepDatabaseHelper.getInstance once per DAO, while db is fetched again on
	    * each openDatabase.
	    */
	   private MedRepDatabaseHelper dbHelper;
	   private SQLiteDatabase db;

	   public AccompaniedVisitTypeDao(Context context){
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
	    * Without ORDER BY, the order is whatever SQLite returns. An empty table yields an empty
	    * list rather than null.
	    */
	   public List<AccompaniedVisitType> getAll(){
		   
		   openDatabase();
	      List<AccompaniedVisitType> list = new ArrayList<AccompaniedVisitType>();
	      String sqlquery;
	      sqlquery =  "select AccompaniedVisitType.* from AccompaniedVisitType  ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	          	AccompaniedVisitType name = readRow(cursor);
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
	    * The id is compared with the ID column, so id 7 gives "where ID = 7". The list is empty
	    * when nothing matches.
	    */
	   public List<AccompaniedVisitType> getByType(int id){
		   
		   openDatabase();

	      List<AccompaniedVisitType> list = new ArrayList<AccompaniedVisitType>();
	      String sqlquery;
	      sqlquery =  "select AccompaniedVisitType.* from AccompaniedVisitType where ID = " +  id + "  ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	          	AccompaniedVisitType name = readRow(cursor);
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
	    * The shared ContentValues gets both keys on every pass, which overwrites the previous
	    * item's values before each insert. A null list returns false after the database is closed
	    * again; any other list returns true when the loop ends.
	    */
	   public boolean insertAll( List<AccompaniedVisitType> itemsToInsert ) { 
		   
		   openDatabase();
		   
		   ContentValues cv = new ContentValues();

		   if (itemsToInsert == null) { closeDatabase(); return(false); }

				for ( AccompaniedVisitType item : itemsToInsert) {
					
					cv.put("ID",item.getId());
					cv.put("Name",item.getName());

					db.insert("AccompaniedVisitType",null,cv); 
			   }

			closeDatabase();
			return(true);
		   
	   }
	   /* Delete All Records */
	   public boolean deleteAll(){
		   
		   openDatabase();
			
		   // Passing null as the where clause deletes all rows and returns their count. A table
		   // that was already empty therefore gives false.
		   int numberOfEntriesDeleted = db.delete("AccompaniedVisitType", null, null);

		   closeDatabase();

		   return(numberOfEntriesDeleted > 0);    	
	   }
	   
	   /**
	    * A missing ID or Name column makes getColumnIndexOrThrow throw rather than return a
	    * default.
	    */
	   private AccompaniedVisitType readRow(Cursor cursor) {
				   
		   AccompaniedVisitType item = new AccompaniedVisitType();
		   
		   item.setId(		cursor.getInt( cursor.getColumnIndexOrThrow( "ID" )		));
			item.setName(		cursor.getString( cursor.getColumnIndexOrThrow( "Name" )		));
		   
	      return item;
	   }
	   
}
