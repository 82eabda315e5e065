/*
 * Reads, replaces and deletes AccompaniedVisit rows keyed by ActivityID in the app's SQLite
 * database, mapping the ActivityID, PersonID, CancelationReasonID, ObjectiveID, StatusID and
 * TypeID columns to and from AccompaniedVisit objects. Each public method calls open() first,
 * which loads the database from the shared MedRepDatabaseHelper instance into the database field,
 * and calls close() before it returns, so callers never open the DAO themselves. getByActivityIds
 * uses the private fromCursor mapper, while getByActivityId maps rows inline and tolerates a
 * missing optional column.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AccompaniedVisit;

import java.util.ArrayList;
import java.util.List;

public class AccompaniedVisitDao
{
	private MedRepDatabaseHelper helper;
	/**
	 * Reassigned by every open(), so it is only meaningful between a method's open() and close()
	 * calls.
	 */
	private SQLiteDatabase database;
	
	public AccompaniedVisitDao(Context contect) 
	{
		helper = MedRepDatabaseHelper.getInstance(contect);
		
	}
	
	public void open()
	{
		database = helper.openDatabase();
	}
	public void close()
	{
		if(helper != null)
		{
			helper.closeDatabase();
		}
	}
	
	public List<AccompaniedVisit> getByActivityId(int activityID){
		open();
		List<AccompaniedVisit> list = new ArrayList<>();
		
		String query = "select AccompaniedVisit.* from AccompaniedVisit where AccompaniedVisit.ActivityID = "+activityID+" ";
		Cursor cursor = database.rawQuery(query, null);
		try {
			
			while (cursor.moveToNext()) {
				AccompaniedVisit	visit = new AccompaniedVisit();
				
				visit.setActivityID(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
				visit.setPersonID(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
				
				// a missing column leaves the remaining fields unset
				try {
					visit.setCancelationReasonID(cursor.getInt(cursor.getColumnIndexOrThrow("CancelationReasonID")));
					visit.setObjectiveID(cursor.getInt(cursor.getColumnIndexOrThrow("ObjectiveID")));
					visit.setStatusID(cursor.getInt(cursor.getColumnIndexOrThrow("StatusID")));
					visit.setTypeID(cursor.getInt(cursor.getColumnIndexOrThrow("TypeID")));
				} catch (Exception e) {}
				
				list.add(visit);
				
			}
			
		} finally {
			cursor.close();
		}
		
		close();
		return list;
	}
	
	
	/**
	 * Deletes every row for the ActivityID of the first element, then inserts all elements, so the
	 * list is assumed to hold visits of a single activity; elements with other ActivityIDs are
	 * added without their old rows being removed. A null list returns false. An empty list makes
	 * list.get(0) throw inside the try, where it is printed, so nothing is deleted or inserted and
	 * true is returned.
	 */
	public boolean replaceForActivity(List<AccompaniedVisit> list){
		
		open();
		// One ContentValues serves every row; each iteration puts the same six keys, so all values
		// from the previous visit are overwritten before the next insert.
		ContentValues con = new ContentValues();
		
		if(list == null)
		{
			close();
			return false;
		}
		
		try {
			database.execSQL("Delete from AccompaniedVisit where activityid = "+list.get(0).getActivityID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		for(int i = 0; i < list.size();i++)
		{
			AccompaniedVisit	visit = list.get(i);
			
			con.put("ActivityID",visit.getActivityID());
			con.put("PersonID", visit.getPersonID());
			con.put("CancelationReasonID", visit.getCancelationReasonID());
			con.put("StatusID", visit.getStatusID());
			con.put("TypeID", visit.getTypeID());
			con.put("ObjectiveID", visit.getObjectiveID());
			
			database.insert("AccompaniedVisit",null,con);
		}
		
		close();
		return true;
	}
	
	public boolean deleteByActivityId(int activityID){
		open();
		// The ID is passed as a bound string argument; the result is true only when at least one
		// row was removed.
		int result = database.delete("AccompaniedVisit", "ActivityID = ?", new String[]{""+activityID});
		close();
		return (result > 0);
	}
	
	public boolean deleteAll(){
		open();
		int result = -1;
		
		result = database.delete("AccompaniedVisit", null, null);
		
		close();
		
		return (result > 0);
	}
	
	
	/**
	 * activityIDs is spliced unchanged into the IN list, so it must be a comma-separated list of
	 * numbers, e.g. "3,7" yields ActivityID in ( 3,7 ). If open() throws, the helper is asked once
	 * more directly, and a second failure propagates.
	 */
	public List<AccompaniedVisit> getByActivityIds(String activityIDs){
		try {
			open();	
		} catch (Exception e) {
			database = helper.openDatabase();
		}
		
		List<AccompaniedVisit> list = new ArrayList<>();
		
		String query = "select AccompaniedVisit.* from AccompaniedVisit where AccompaniedVisit.ActivityID in ( "+activityIDs+" )";
		Cursor cursor = database.rawQuery(query, null);
		try {
			
			while (cursor.moveToNext()) {
				
				list.add(fromCursor(cursor));
				
			}
			
		} finally {
			cursor.close();
		}
		
		close();
		return list;
	}
	
	/**
	 * Unlike getByActivityId, every column is required here, so a missing one makes
	 * getColumnIndexOrThrow throw IllegalArgumentException.
	 */
	private AccompaniedVisit fromCursor(Cursor cursor){
		AccompaniedVisit	visit = new AccompaniedVisit();
		visit.setActivityID(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
		visit.setPersonID(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
		
		visit.setCancelationReasonID(cursor.getInt(cursor.getColumnIndexOrThrow("CancelationReasonID")));
		visit.setObjectiveID(cursor.getInt(cursor.getColumnIndexOrThrow("ObjectiveID")));
		visit.setStatusID(cursor.getInt(cursor.getColumnIndexOrThrow("StatusID")));
		visit.setTypeID(cursor.getInt(cursor.getColumnIndexOrThrow("TypeID")));
		return visit;
	}

}
