/*
 * Stores visit history rows in VisitedPhysicianHistory and maps them to VisitRecord objects. Every
 * data method opens the database through the shared helper first and closes it before returning.
 * Rows can be read all at once or by physician ID through readRow. They can be written in bulk
 * with insertAll. They can be removed all together, one physician per record, or for a
 * comma-separated ID list built into an IN clause.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.VisitRecord;

import java.util.ArrayList;
import java.util.List;

public class VisitedPhysicianHistoryDao{

	private MedRepDatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public VisitedPhysicianHistoryDao(Context context){
		dbHelper = MedRepDatabaseHelper.getInstance(context);
	}	

	public void	 openDatabase(){
		db = dbHelper.openDatabase();			   
	}

	/**
	 * With no ORDER BY, the order is SQLite's. An empty table yields an empty list.
	 */
	public List<VisitRecord> getAll(){


		openDatabase();

		List<VisitRecord> list = new ArrayList<VisitRecord>();
		String sqlquery;
		sqlquery =  "select VisitedPhysicianHistory.* from VisitedPhysicianHistory";

		Cursor cursor = db.rawQuery(sqlquery, null);

		try {
			while (cursor.moveToNext()) {

				VisitRecord VisitRecord = readRow(cursor);
				list.add(VisitRecord);
			}
		} finally {
			// need to close the cursor
			cursor.close();
		}

		closeDatabase();

		return list;	      
	}

	/**
	 * SQLite column names are case-insensitive, so physicianid matches the PhysicianID column. For
	 * physicianid 12 the query ends in "where physicianid = 12", and the list is empty when there
	 * are no rows for that ID.
	 */
	public List<VisitRecord> getByPhysicianId(int physicianid){


		openDatabase();

		List<VisitRecord> list = new ArrayList<VisitRecord>();
		String sqlquery;
		sqlquery =  "select VisitedPhysicianHistory.* from VisitedPhysicianHistory where physicianid = " + physicianid + " ";

		Cursor cursor = db.rawQuery(sqlquery, null);

		try {
			while (cursor.moveToNext()) {

				VisitRecord VisitRecord = readRow(cursor);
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
	 * Fifteen columns are put on every pass, so the reused ContentValues holds only the current
	 * item when insert runs. The IsPrimary column is filled from getVisitSubType, while readRow
	 * reads it back through setIsPrimary. A null list returns false without opening the database.
	 */
	public boolean insertAll( List<VisitRecord> itemsToInsert ) { 

		ContentValues cv = new ContentValues();

		if (itemsToInsert == null) return(false);



		openDatabase();

		for(int i = 0;i < itemsToInsert.size(); i++)
		{
			VisitRecord item = itemsToInsert.get(i);

			cv.put("RepID",item.getRepId());
			cv.put("LegalEntityName",item.getLegalEntityName());
			cv.put("NextCallObjectives",item.getNextCallObjectives());
			cv.put("PhysicianID",item.getPhysicianId());
			cv.put("PhysicianName",item.getPhysicianName());
			cv.put("PostCallAnalysis",item.getPostCallAnalysis());
			cv.put("Products",item.getProducts());
			cv.put("PromotionalMaterials",item.getPromotionalMaterials());
			cv.put("RepName",item.getRepName());
			cv.put("Samples",item.getSamples());

			cv.put("Speciality",item.getSpeciality());
			cv.put("TeamName",item.getTeamName());

			cv.put("VisitDate",item.getVisitDate());
			cv.put("ActType",item.getActType());
			cv.put("IsPrimary",item.getVisitSubType());



			db.insert("VisitedPhysicianHistory",null,cv); 

		}

		closeDatabase();

		return(true);
	}

	/* Delete All Records */
	public boolean deleteAll(){


		openDatabase();
		// A null where clause clears the whole table. The result is true only if a row was
		// removed.
		int numberOfEntriesDeleted = db.delete("VisitedPhysicianHistory", null, null);

		closeDatabase();

		return(numberOfEntriesDeleted > 0);   
	}

	/**
	 * One DELETE runs per record, keyed only on its physician ID, so every history row for that
	 * physician goes. A repeated ID just deletes nothing the second time. The result is true for
	 * any non-null list, whether or not rows were removed.
	 */
	public boolean deleteByPhysicians( List<VisitRecord> itemsToDelete ) { 

		ContentValues cv = new ContentValues();

		if (itemsToDelete == null) return(false);

		openDatabase();

		for(int i = 0;i < itemsToDelete.size(); i++)
		{

			VisitRecord item = itemsToDelete.get(i);

			String sqlquery;
			sqlquery =   "Delete From VisitedPhysicianHistory Where PhysicianID = " + item.getPhysicianId();

			db.execSQL(sqlquery); 

		}

		closeDatabase();

		return(true);
	}
	
	
	
	/**
	 * idlist is placed as-is inside the parentheses. For "4,9" the statement becomes "Delete From
	 * VisitedPhysicianHistory Where PhysicianID in ( 4,9 ) ", so the caller must pass numbers
	 * already joined by commas. The result is true for any non-null idlist.
	 */
	public boolean deleteByPhysicianIdList( String idlist ) { 

		ContentValues cv = new ContentValues();

		if (idlist == null) return(false);

		openDatabase();


			String sqlquery;

			sqlquery =   "Delete From VisitedPhysicianHistory Where PhysicianID in " + "( " + idlist + " )" +" ";

			db.execSQL(sqlquery); 

		closeDatabase();

		return(true);
	}


	/**
	 * Every column except IsPrimary is required. A missing one makes getColumnIndexOrThrow throw
	 * out of getAll or getByPhysicianId.
	 */
	private VisitRecord readRow(Cursor cursor) {


		VisitRecord item = new VisitRecord();

		item.setRepId(cursor.getInt(cursor.getColumnIndexOrThrow("RepID")));  
		item.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName"))); 
		item.setNextCallObjectives(cursor.getString(cursor.getColumnIndexOrThrow("NextCallObjectives"))); 
		item.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));  
		item.setPhysicianName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianName"))); 

		item.setPostCallAnalysis(cursor.getString(cursor.getColumnIndexOrThrow("PostCallAnalysis"))); 
		item.setProducts(cursor.getString(cursor.getColumnIndexOrThrow("Products"))); 
		item.setPromotionalMaterials(cursor.getString(cursor.getColumnIndexOrThrow("PromotionalMaterials"))); 
		item.setRepName(cursor.getString(cursor.getColumnIndexOrThrow("RepName")));
		item.setSamples(cursor.getString(cursor.getColumnIndexOrThrow("Samples")));
		
		item.setSpeciality(cursor.getString(cursor.getColumnIndexOrThrow("Speciality"))); 
		item.setTeamName(cursor.getString(cursor.getColumnIndexOrThrow("TeamName"))); 
		
		item.setVisitDate(cursor.getString(cursor.getColumnIndexOrThrow("VisitDate"))); 
		item.setActType(cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
		
		try {
			item.setIsPrimary(cursor.getString(cursor.getColumnIndexOrThrow("IsPrimary"))); 			
			
		}			
		catch(Exception e)
		{
			// The IsPrimary column may be absent; it is then left unset.
		}

		
		return item;
	}

}
