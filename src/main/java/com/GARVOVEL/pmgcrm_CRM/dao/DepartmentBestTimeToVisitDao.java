/*
 * Stores best-time-to-visit slots in the DepartmentBestTimeToVisit SQLite table and reads them
 * back as DepartmentBestTimeToVisit objects, filtered by time-slot prefix, by speciality, legal
 * entity and team, by ID, or by sync state. Each working method opens the database through the
 * shared MedRepDatabaseHelper into the database field and closes it before returning. Two integer
 * columns carry sync state: rows with IsSubmitted = 0 and IsUpdated = 1 are pending, as read by
 * getPendingUpdates and removed by deleteUnsubmitted, while markSubmitted and insertAllSubmitted
 * write IsSubmitted = 1 and IsUpdated = 0, which takes rows out of that pending set.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentBestTimeToVisit;

import java.util.ArrayList;
import java.util.List;

public class DepartmentBestTimeToVisitDao
{
	private MedRepDatabaseHelper helper;
	/**
	 * Reassigned by every open(); each method reads it only between its own open() and close()
	 * calls.
	 */
	private SQLiteDatabase database;
	
	public DepartmentBestTimeToVisitDao(Context contect) 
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
	
	/**
	 * Returns every row, or an empty list for an empty table. The ID column is filtered on by
	 * getById and markSubmitted but is not copied into any returned object by this or the other
	 * read methods.
	 */
	public List<DepartmentBestTimeToVisit> getAll(){
		open();
		List<DepartmentBestTimeToVisit> list = new ArrayList<>();
		
		
		String sql = "Select * from DepartmentBestTimeToVisit";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			
			DepartmentBestTimeToVisit bestTime = new DepartmentBestTimeToVisit();
			
			bestTime.setShiftID(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
			bestTime.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
			bestTime.setLegalEntityID(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
			bestTime.setTeamID(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
			bestTime.setCycleID(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
			bestTime.setRosterID(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
			
			bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
			
			bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
			bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
			
			bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
			
			
			list.add(bestTime);
		}
		
		cursor.close();
		close();
		return list;
	}
	
	
	public List<DepartmentBestTimeToVisit> getByTimeSlot(String timeSlot){
		open();
		List<DepartmentBestTimeToVisit> list = new ArrayList<>();
		
		String sql = "Select * from DepartmentBestTimeToVisit Where TimeSlot like ?";
		// Appending % turns this into a prefix match: a timeSlot of "Mon" matches stored values
		// "Mon" and "Monday". Any % or _ inside timeSlot also acts as a wildcard, and SQLite's
		// LIKE ignores ASCII letter case.
		Cursor cursor = database.rawQuery(sql, new String[]{timeSlot + "%"});
		while (cursor.moveToNext()) {
			
			DepartmentBestTimeToVisit bestTime = new DepartmentBestTimeToVisit();
			
			bestTime.setShiftID(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
			bestTime.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
			bestTime.setLegalEntityID(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
			bestTime.setTeamID(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
			
			bestTime.setCycleID(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
			bestTime.setRosterID(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
			
			bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
			
			bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
			bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
			
			bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
			
			
			list.add(bestTime);
		}
		
		cursor.close();
		close();
		return list;
	}
	
	public List<DepartmentBestTimeToVisit> getBySpecialityLegalEntityTeam(int specialityID, int legalEntityID, int teamID){
		
		open();
		// The read runs inside a transaction that is marked successful once every row is mapped.
		// endTransaction in the finally ends it even if mapping throws, and because nothing is
		// written, a rollback changes no data.
		database.beginTransaction();
		List<DepartmentBestTimeToVisit> list = new ArrayList<>();
		try {
			// All three integers must match for a row to be returned, e.g. 4, 2 and 9 give
			// SpecialityID = 4 and LegalEntityID = 2 and TeamID = 9.
			String sql = "Select * from DepartmentBestTimeToVisit Where SpecialityID = "+specialityID+" and  LegalEntityID = "+legalEntityID+" and TeamID = "+teamID+"  ";
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				
				DepartmentBestTimeToVisit bestTime = new DepartmentBestTimeToVisit();
				
				bestTime.setShiftID(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
				bestTime.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
				bestTime.setLegalEntityID(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
				bestTime.setTeamID(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
				
				bestTime.setCycleID(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
				bestTime.setRosterID(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
				
				bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
				
				bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
				bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
				
				bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
				
				list.add(bestTime);
			}
			database.setTransactionSuccessful();
			cursor.close();
		} finally {
			database.endTransaction();
		}
		
		
		close();
		return list;
	}
	
	
	
	/**
	 * Expects a row with this ID to exist; every field is read from the row moveToFirst lands on.
	 */
	public DepartmentBestTimeToVisit getById(int id){
		open();
		
		
		
		String sql = "Select * from DepartmentBestTimeToVisit Where ID = "+id;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		DepartmentBestTimeToVisit bestTime = new DepartmentBestTimeToVisit();
		
		
		bestTime.setShiftID(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
		bestTime.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
		bestTime.setLegalEntityID(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
		bestTime.setTeamID(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
		bestTime.setCycleID(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
		bestTime.setRosterID(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
		
		bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
		
		bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
		bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
		
		bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
		
		
		cursor.close();
		close();
		return bestTime;
	}
	
	/**
	 * A null or empty list returns false without opening the database. Otherwise each element is
	 * inserted with its own IsUpdated, IsSubmitted and Void values, and true is returned unless an
	 * exception is thrown, in which case the trace is printed and false is returned.
	 */
	public boolean insertAll(List<DepartmentBestTimeToVisit> list)
	{
		// Reused for every element; each iteration puts the same ten keys, so no value from the
		// previous element leaks into the next insert.
		ContentValues con = new ContentValues();
		
		if(list == null)
		{
			return false;
		}
		
		if(list.isEmpty())
		{
			return false;
		}
		
		try {
			open();
			
			DepartmentBestTimeToVisit bestTime = null;
			
			for (int i = 0; i < list.size(); i++) {
				bestTime = list.get(i);
				
				con.put("ShiftID",bestTime.getShiftID());
				con.put("LegalEntityID",bestTime.getLegalEntityID());
				con.put("SpecialityID",bestTime.getSpecialityID());
				con.put("TeamID", bestTime.getTeamID());
				con.put("CycleID", bestTime.getCycleID());
				con.put("RosterID", bestTime.getRosterID());
				con.put("TimeSlot",bestTime.getTimeSlot());
				con.put("IsUpdated",bestTime.getIsUpdated());
				con.put("IsSubmitted",bestTime.getIsSubmitted());
				con.put("Void",bestTime.getVoid());

				database.insert("DepartmentBestTimeToVisit",null,con);
				
			}
			
			
			close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same null, empty and exception handling as insertAll, but the sync flags are set by this
	 * method rather than taken from the objects.
	 */
	public boolean insertAllSubmitted(List<DepartmentBestTimeToVisit> list)
	{
		
		ContentValues con = new ContentValues();
		
		if(list == null)
		{
			return false;
		}
		
		if(list.isEmpty())
		{
			return false;
		}
		
		try {
			open();
			
			
			DepartmentBestTimeToVisit  bestTime = null;
			
			for (int i = 0; i < list.size(); i++) {
				bestTime = list.get(i);
				
				con.put("ShiftID",bestTime.getShiftID());
				con.put("LegalEntityID",bestTime.getLegalEntityID());
				con.put("SpecialityID",bestTime.getSpecialityID());
				con.put("TeamID",bestTime.getTeamID());
				con.put("CycleID", bestTime.getCycleID());
				con.put("RosterID", bestTime.getRosterID());
				con.put("TimeSlot",bestTime.getTimeSlot());
				// Forcing IsUpdated = 0 and IsSubmitted = 1 keeps these rows out of the pending
				// set that getPendingUpdates reads and deleteUnsubmitted removes, whatever flags
				// the objects carried.
				con.put("IsUpdated",0);
				con.put("IsSubmitted", 1);
				con.put("Void",bestTime.getVoid());
				
				database.insert("DepartmentBestTimeToVisit",null,con);
				
			}
			
			close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	
	
	/**
	 * Expects a non-null bestTime. Returns true whatever SQLiteDatabase.insert reported, since its
	 * result (the new row ID, or -1 on failure) is not examined.
	 */
	public boolean insert(DepartmentBestTimeToVisit bestTime)
	{
		ContentValues con = new ContentValues();
		open();
		
		con.put("ShiftID",bestTime.getShiftID());
		con.put("LegalEntityID",bestTime.getLegalEntityID());
		con.put("SpecialityID",bestTime.getSpecialityID());
		con.put("TeamID",bestTime.getTeamID());
		con.put("CycleID", bestTime.getCycleID());
		con.put("RosterID", bestTime.getRosterID());
		con.put("TimeSlot",bestTime.getTimeSlot());
		con.put("IsUpdated",bestTime.getIsUpdated());
		con.put("IsSubmitted",bestTime.getIsSubmitted());
		con.put("Void",bestTime.getVoid());
		
		database.insert("DepartmentBestTimeToVisit",null,con);
		
		close();
		return true;
	}
	
	
	public boolean updateTimeSlot(int id , String timeSlot)
	{
		
		return false;
	}
	
	public boolean updateSlotDetails(int id, String timeSlot, String details)
	{
		
		return false;
	}
	
	
	public boolean deleteById(int id){
		
		return false;
	}
	
	public boolean markSubmitted(String ids){
		try {
			open();
			
			// ids is spliced unchanged into the IN list and must be comma-separated numbers, e.g.
			// "4,9" gives ID in (4,9 ). Setting IsSubmitted = 1 and IsUpdated = 0 removes those
			// rows from the pending set.
			String query = "UPDATE DepartmentBestTimeToVisit SET  IsSubmitted = 1 , IsUpdated = 0 where  ID in ("+ids+" )";
			database.execSQL(query);
			
			close();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
			
		}
		
		return true;
		
	}
	
	/**
	 * Returns true only when at least one row was removed, so an already empty table gives false.
	 */
	public boolean deleteAll(){
		open();
		int result = -1;
		result = database.delete("DepartmentBestTimeToVisit", null, null);
		
		close();
		
		return (result > 0);
	}
	
	public boolean deleteUnsubmitted(){
		open();
		// Uses the same predicate as getPendingUpdates, so it removes exactly the rows that method
		// would return; the method returns true regardless of how many rows matched.
		database.execSQL("Delete From DepartmentBestTimeToVisit Where IsSubmitted = 0 and IsUpdated = 1");
		
		close();
		
		return true;
	}
	
	/**
	 * Returns the pending rows (IsSubmitted = 0 and IsUpdated = 1), or an empty list if none; the
	 * finally closes the cursor even if mapping a row throws.
	 */
	public List<DepartmentBestTimeToVisit> getPendingUpdates(){
		open();
		List<DepartmentBestTimeToVisit> list = new ArrayList<>();
		String query = "select DepartmentBestTimeToVisit.* from DepartmentBestTimeToVisit Where IsSubmitted = 0 and IsUpdated = 1 ";
		Cursor cursor = database.rawQuery(query, null);
		
		try {
			
			while (cursor.moveToNext()) {
				DepartmentBestTimeToVisit bestTime = new DepartmentBestTimeToVisit();
				
				
				bestTime.setShiftID(cursor.getInt(cursor.getColumnIndexOrThrow("ShiftID")));
				bestTime.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
				bestTime.setLegalEntityID(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
				bestTime.setTeamID(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
				bestTime.setCycleID(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
				bestTime.setRosterID(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
				
				bestTime.setTimeSlot(cursor.getString(cursor.getColumnIndexOrThrow("TimeSlot")));
				
				bestTime.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
				bestTime.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
				
				bestTime.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
				
				list.add(bestTime);
				
			}
			
			
		} finally {
			cursor.close();
		}
		
		
		close();
		
		return list;
	}
	
	
	
	
	
	public boolean delete(DepartmentBestTimeToVisit bestTime){
		
		return false;
	}
	
	

}
