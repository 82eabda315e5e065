/*
 * Loads and replaces the VacationType table, storing each row as a NamedRecord built from its ID
 * and Name columns. getAll, insertAll and deleteAll each open the database through the helper at
 * their start and close it before returning. readRow turns a row into a NamedRecord, and insertAll
 * writes those two fields back.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.NamedRecord;

import java.util.ArrayList;
import java.util.List;

public class VacationTypeDao{

	   private MedRepDatabaseHelper dbHelper;
	   private SQLiteDatabase db;
	   
	   public VacationTypeDao(Context context){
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
	    * No ORDER BY is given, so rows arrive in SQLite's order. An empty table returns an empty
	    * list.
	    */
	   public List<NamedRecord> getAll(){

		   openDatabase();
	      List<NamedRecord> list = new ArrayList<NamedRecord>();
	      String sqlquery;
	      sqlquery =  "select VacationType.* from VacationType ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	    	   NamedRecord NamedRecord = readRow(cursor);
	          list.add(NamedRecord);
	       }
	       } finally {
	          // need to close the cursor
	          cursor.close();
	       }
		 closeDatabase();	       
	      return list;	      
	   }
	   

	   
	   /**
	    * Both values are looked up by column name. A missing ID or Name column makes
	    * getColumnIndexOrThrow throw.
	    */
	   private NamedRecord readRow(Cursor cursor) {
		   
		   NamedRecord namedrecord = new NamedRecord();
		   
		   int id = cursor.getInt( cursor.getColumnIndexOrThrow( "ID" ));
		   String name = cursor.getString( cursor.getColumnIndexOrThrow( "Name" )  );

		   namedrecord.setId(id);
		   namedrecord.setName(name);

		   
	      return namedrecord;
	   }
	   
	   /**
	    * The return type is the boxed Boolean, although only true or false is ever returned. A
	    * null list returns false before the database is opened. Each pass replaces ID and Name in
	    * the single reused ContentValues before inserting.
	    */
	   public Boolean insertAll(List<NamedRecord> itemsToInsert ) { 
		   ContentValues cv = new ContentValues();
		   
		   if (itemsToInsert == null) return false;
			   
			   openDatabase();
			   
			   for(int i = 0;i < itemsToInsert.size(); i++)
			   {
				   NamedRecord physician = itemsToInsert.get(i);

				   cv.put("ID",physician.getId());
				   cv.put("Name",physician.getName());

				   

				   db.insert("VacationType",null,cv); 
				   
			   }

			   closeDatabase();
			   
			   return(true);
	   }
	   
	   /* Delete All Records */
	   public boolean deleteAll(){
		   openDatabase();
		   
		   // A null where clause removes every row. The result is true only if one or more rows
		   // were deleted, so an empty table gives false.
		   int numberOfEntriesDeleted = db.delete("VacationType", null, null);
		   
		   closeDatabase();
		   
		   return(numberOfEntriesDeleted > 0);    	
	   }
}
