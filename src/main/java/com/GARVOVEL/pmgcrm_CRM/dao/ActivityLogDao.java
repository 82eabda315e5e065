/*
 * Records log entries in the ActivityLog table and reads them back as ActivityLogEntry2 objects.
 * Unlike the other DAOs, it builds its own ActivityLogDbHelper per instance and keeps the context,
 * which it needs to look up the time zone for timestamps. Each method opens a writable database
 * first and closes the helper before returning. Inserts ignore any time on the entry and stamp
 * CreatedTime with the current time as dd-MM-yyyy HH:mm:ss text. getByGuid sorts on that text by
 * rebuilding it into year-first order.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.ActivityLogDbHelper;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ActivityLogDao  {

	   private SQLiteDatabase db;
	   private ActivityLogDbHelper dbHelper;
	   /**
	    * Kept only so that inserts can ask AppUtils for the time zone to stamp entries in.
	    */
	   private Context context;

	public ActivityLogDao(Context Context) {
		
		this.dbHelper = new ActivityLogDbHelper(Context);		
		this.context = Context;

	}
	
	public void openDatabase() {
		   // getWritableDatabase is called again on each open, and closeDatabase closes the helper
		   // itself rather than the db handle.
		   this.db = this.dbHelper.getWritableDatabase();			   		
	}	
	   public void	 closeDatabase(){
		   if(dbHelper != null)
			   dbHelper.close();
	   }
	   
	   public List<ActivityLogEntry2> getAll(){
		   
		   openDatabase();
		   
	      List<ActivityLogEntry2> list = new ArrayList<ActivityLogEntry2>();
	      
	      String sqlquery;
	      sqlquery =  "select ActivityLog.* from ActivityLog ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, null);

	       try {
	       while (cursor.moveToNext()) {
	    	   
	    	 	ActivityLogEntry2 name = readRow(cursor);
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
	    * Given the stored form dd-MM-yyyy HH:mm:ss, the substrings take the year from characters 7
	    * to 10, the month from 4 to 5, the day from 1 to 2, and the time from 12 onward. Joined
	    * together they form yyyyMMddHH:mm:ss, which sorts as plain text in time order.
	    * String.valueOf turns a null guid into the text "null", so a null guid only matches rows
	    * holding that word.
	    */
	   public List<ActivityLogEntry2> getByGuid(String guid){
		   
		   openDatabase();
		   
	      List<ActivityLogEntry2> list = new ArrayList<ActivityLogEntry2>();
	      
	      String sqlquery;
	      sqlquery =  "select ActivityLog.* from ActivityLog where GUID = ? Order By substr(CreatedTime,7,4) || substr(CreatedTime,4,2) || substr(CreatedTime,1,2) || substr(CreatedTime,12) ASC ";
	      
	       Cursor cursor = db.rawQuery(sqlquery, new String[] { String.valueOf(guid) });

	       try {
	       while (cursor.moveToNext()) {
	    	   
	    	 	ActivityLogEntry2 name = readRow(cursor);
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
	    * A null list returns false without opening the database. The date format and calendar are
	    * built again for each entry, so each row gets the time of its own insert. The reused
	    * ContentValues has all four keys overwritten on every pass.
	    */
	   public boolean insertAll(List<ActivityLogEntry2> entries) {
			   
		   ContentValues cv = new ContentValues();

		   if (entries == null) return(false);

		   openDatabase();
		   
				for ( int i = 0; i <  entries.size();i++) {
				
					ActivityLogEntry2 item = entries.get(i);

					cv.put("SqliteQuery",item.getSqliteQuery());
					cv.put("GUID",item.getGuid());						
					cv.put("Moreinfo",item.getMoreinfo());
					
				    java.text.DateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
				    // The calendar is built for the time zone whose ID AppUtils.getCountryTimeZone
				    // returns for the stored context. TimeZone.getTimeZone falls back to GMT for
				    // an ID it does not know.
				    Calendar calendar = CalendarFactory.getCalendar( TimeZone.getTimeZone( AppUtils.getCountryTimeZone(context) ) );
				    
					cv.put("CreatedTime",df.format(calendar.getTime()));
										
					db.insert("ActivityLog", null, cv);   	
			   }
				
			closeDatabase();
			
			return(true);					 
	   }
	   
	   
	   /**
	    * Writes a single entry inside a transaction, marks it successful, then ends it before
	    * closing. A null entry returns false before anything is opened.
	    */
	   public boolean insertOne(ActivityLogEntry2 entry) {
			   
		   ContentValues cv = new ContentValues();

		   if (entry == null) return(false);
		   openDatabase();
		   
		   db.beginTransaction();
		   

					cv.put("SqliteQuery",entry.getSqliteQuery());
					cv.put("GUID",entry.getGuid());						
					cv.put("Moreinfo",entry.getMoreinfo());
					
				    java.text.DateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
				    Calendar calendar = CalendarFactory.getCalendar( TimeZone.getTimeZone( AppUtils.getCountryTimeZone(context) ) );
				    
					cv.put("CreatedTime",df.format(calendar.getTime()));
										
					db.insert("ActivityLog", null, cv);   	
			   
					
					db.setTransactionSuccessful();
					db.endTransaction();
				   
				closeDatabase();
				
				return(true);					 
		   
	   }
	   
	   
	   /**
	    * CreatedTime is read back as the stored text, not parsed, so it keeps the dd-MM-yyyy
	    * HH:mm:ss form written by the insert methods.
	    */
	   private ActivityLogEntry2 readRow(Cursor cursor) {
		   
		   ActivityLogEntry2 entry = new ActivityLogEntry2();
		   
		   entry.setSqliteQuery( cursor.getString( cursor.getColumnIndexOrThrow( "SqliteQuery" )));
		   entry.setGuid( cursor.getString( cursor.getColumnIndexOrThrow( "GUID" )));
		   entry.setMoreinfo( cursor.getString( cursor.getColumnIndexOrThrow( "Moreinfo" )));
		   entry.setCreatedTime( cursor.getString( cursor.getColumnIndexOrThrow( "CreatedTime" )));
		   
		   return(entry);
		   
	   }
	   
	   public boolean deleteAll(){
		   
		   openDatabase();
		   // Deletes every log row. The result is true only when the table held at least one.
		   int numberOfEntriesDeleted = db.delete("ActivityLog", null, null);
		   closeDatabase();

		   return(numberOfEntriesDeleted > 0);    	
	   }
	   

}
