/*
 * Reads and writes the Physician table of the app's SQLite database through the shared helper that
 * MedRepDatabaseHelper.getInstance returns. Each public method that touches data opens the
 * database with openDatabase, which sets the shared db field. It then runs one raw query, a loop
 * of statements or an insert, and calls closeDatabase before a normal return, so callers never
 * open or close anything themselves. Query methods turn each cursor row into a Physician through
 * readPhysician and close the cursor in a finally block. Writes keep the IsUpdated and IsSubmitted
 * flags that getUpdatedPhysicians and markPhysiciansSubmitted read and reset.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;
import java.util.List;

public  class PhysicianRepository   {

	/**
	 * Every instance gets its helper from the getInstance singleton, so all instances open and
	 * close the same underlying database through manager.
	 */
	public PhysicianRepository(Context context) {
		super();
		manager = MedRepDatabaseHelper.getInstance(context);
		this.context= context;
	}

	private   Context context = null;
	AffiliationDao dbHelper = new AffiliationDao(context);
	/**
	 * This is the helper that openDatabase and closeDatabase delegate to; the constructor sets it
	 * and nothing else replaces it.
	 */
	public MedRepDatabaseHelper manager;
	/**
	 * Each openDatabase call replaces this handle, so it is only meant to be used between a
	 * method's own open and close calls.
	 */
	public SQLiteDatabase db;




	public void openDatabase()
	{
		db = manager.openDatabase();
	}
	/**
	 * The null check lets close run even on an instance whose manager was never set, without
	 * throwing.
	 */
	public void closeDatabase()
	{
		if(manager != null)
			manager.closeDatabase();
	}



	/**
	 * The inner join drops any physician whose SpecialityID has no Speciality row. The alias
	 * SpecialityDescription is the column name that readPhysician looks for.
	 */
	public List<Physician> getAllPhysicians() {
		openDatabase();
		List<Physician> outputList = new ArrayList<Physician>();
		 String query = "";
		 query = "select Physician.* " +
	    			 " , Speciality.Description as SpecialityDescription  " + 
	    			 " from Physician join Speciality  on Physician.SpecialityID=Speciality.ID" 
	    			 ;
		Cursor cursor = db.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Physician output = readPhysician(cursor);
				outputList.add(output);
			}
		} finally {
			cursor.close();
		}
		 
		this.closeDatabase();
		return outputList;
	}
	
	
	/**
	 * Returns physicians affiliated with legalEntityID who have no row for activity id in
	 * groupvisitphysician or PhysicianActivity. It also leaves out anyone linked to an activity on
	 * visitDate with void = 1; for the group visit table, only activities with acttype 5 count.
	 * The two ints are concatenated into the SQL, while visitDate fills both ? marks in order. For
	 * example, id 12 and legalEntityID 3 give "activityid = 12" and "legalentityid = 3", and the
	 * same date text is bound twice.
	 */
	public List<Physician> getUnvisitedPhysicians(int id  , int legalEntityID  , String visitDate) {
		List<Physician> outputList = new ArrayList<Physician>();		
		String query = "";
		 openDatabase(); 
		         query = "Select * from physician where id not in " +
						 "( select physicianid from groupvisitphysician where activityid = " + id  + 
						 " OR activityid in ( select id from activity where acttype = 5 and Date = ? and void = 1  ) ) and id in ( select physicianid from affiliation where legalentityid = " + legalEntityID + " )  " +
				"And id not in ( select physicianid from PhysicianActivity where activityid = " + id + " OR activityid in ( select id from activity where Date = ? and void = 1  ) ) and id in ( select physicianid from affiliation where legalentityid = " + legalEntityID + " ) " ;

		// String.valueOf turns a null visitDate into the text "null". That text is bound like any
		// other date, so rawQuery never receives a null argument.
		String dateArg = String.valueOf(visitDate);
		Cursor cursor = db.rawQuery(query, new String[] { dateArg, dateArg });
		try {
			while (cursor.moveToNext()) {
				Physician output = readPhysician(cursor);
				outputList.add(output);
			}
		} finally {
			cursor.close();
		}
		 
		this.closeDatabase();	
		return outputList;	
	}

	/**
	 * This works the same way as getUnvisitedPhysicians, except that MultiplePhysicianActivity
	 * replaces groupvisitphysician and acttype 2 replaces acttype 5. The same date text still
	 * fills both ? marks.
	 */
	public List<Physician> getUnvisitedMultiplePhysicians(int id  , int legalEntityID  , String visitDate) {
		List<Physician> outputList = new ArrayList<Physician>();		
		String query = "";
		 openDatabase(); 
		 
		         query = "Select * from physician where id not in " +
						 "( select physicianid from MultiplePhysicianActivity where activityid = " + id  + 
						 " OR activityid in ( select id from activity where acttype = 2 and Date = ? and void = 1  ) ) and id in ( select physicianid from affiliation where legalentityid = " + legalEntityID + " )  " +
						 "And id not in ( select physicianid from PhysicianActivity where activityid = " + id + " OR activityid in ( select id from activity where Date = ? and void = 1  ) ) and id in ( select physicianid from affiliation where legalentityid = " + legalEntityID + " ) " ;
						 
		   
		String dateArg = String.valueOf(visitDate);
		Cursor cursor = db.rawQuery(query, new String[] { dateArg, dateArg });
		try {
			while (cursor.moveToNext()) {
				Physician output = readPhysician(cursor);
				outputList.add(output);
			}
		} finally {
			cursor.close();
		}
		 
		this.closeDatabase();	
		return outputList;	
	}



	/**
	 * Returns only rows with IsUpdated = 1 and IsSubmitted = 0. Once markPhysiciansSubmitted sets
	 * IsSubmitted = 1 and IsUpdated = 0 for a physician, that physician no longer appears here.
	 */
	public List<Physician> getUpdatedPhysicians() {
		openDatabase();
		List<Physician> outputList = new ArrayList<Physician>();
		 
		String query = "select Physician.* " +
				 " , Speciality.Description as SpecialityDescription  " +
 			 " from Physician  " +
 			 "join Speciality  on Physician.SpecialityID=Speciality.ID " +
					" Where Physician.IsUpdated = 1 and Physician.IsSubmitted = 0  ";
		
		Cursor cursor = db.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Physician output = readPhysician(cursor);
				outputList.add(output);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();

		return outputList;
	}

	
	/**
	 * No Speciality join is made, so SpecialityDescription is absent and readPhysician's try block
	 * leaves it unset. The sort uses SQLite's default binary collation, so "Zed" sorts before
	 * "adam".
	 */
	public List<Physician> getPhysiciansSortedByName() {
		
		openDatabase();
		List<Physician> outputList = new ArrayList<Physician>();
		 
		String query = "select Physician.* " +
					    "from Physician ORDER BY FirstName ASC ";
		
		Cursor cursor = db.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Physician output = readPhysician(cursor);
				outputList.add(output);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();

		return outputList;
	}

	/**
	 * The left join keeps physicians that have no PhysicianFrequency row, and ifnull turns their
	 * description into an empty string. Because DISTINCT applies to the whole row, a physician
	 * with two frequency rows holding different descriptions is returned twice.
	 */
	public ArrayList<Physician> getPhysiciansByActivity(int activityId) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " +
	 			"from Physician join PhysicianActivity  on Physician.ID = PhysicianActivity.PhysicianID " +
                " left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
	 			"where PhysicianActivity.ActivityID = " + activityId;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				// The empty catch means a row without a readable SpecialityDescription keeps
				// whatever readPhysician set.
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	
	/**
	 * The WHERE test on physicianfrequency.legalentityid rejects rows in which the left join found
	 * no frequency row, because NULL never equals legalEntityId. So only physicians with a
	 * frequency row for that entity come back, and ifnull only matters when that row's description
	 * column is NULL.
	 */
	public ArrayList<Physician> getPhysiciansByActivityAndEntity(int activityId , int legalEntityId) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		 
		
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " + 
	 			"from Physician join PhysicianActivity  on Physician.ID = PhysicianActivity.PhysicianID " +
                " left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
                "where PhysicianActivity.ActivityID = " + activityId + " and physicianfrequency.legalentityid = " + legalEntityId;
	
		
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	
	/**
	 * This matches getPhysiciansByActivity, but the activity link comes from
	 * MultiplePhysicianActivity instead of PhysicianActivity.
	 */
	public ArrayList<Physician> getPhysiciansByMultiplePhysicianActivity(int activityId) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		 
		
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " + 
	 			"from Physician join MultiplePhysicianActivity  on Physician.ID = MultiplePhysicianActivity.PhysicianID " +
                " left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
	 			"where MultiplePhysicianActivity.ActivityID = " + activityId;
	
		
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}


	/**
	 * The entity test on the left-joined table works as in getPhysiciansByActivityAndEntity: a
	 * physician without a frequency row for legalEntityId is left out.
	 */
	public ArrayList<Physician> getPhysiciansByMultiplePhysicianActivityAndEntity(int activityId , int legalEntityId) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		 
		 
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " + 
			"from Physician join MultiplePhysicianActivity  on Physician.ID = MultiplePhysicianActivity.PhysicianID " +
               " left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
               "where MultiplePhysicianActivity.ActivityID = " + activityId + " and physicianfrequency.legalentityid = " + legalEntityId;
	   			
		
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}

	/**
	 * This matches getPhysiciansByActivity, but it takes physicians from GroupVisitPhysician for
	 * the given activity.
	 */
	public ArrayList<Physician> getPhysiciansByGroupVisit(int activityId) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " +
				"from Physician join GroupVisitPhysician on Physician.ID = GroupVisitPhysician.PhysicianID " +
				" left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
				"where GroupVisitPhysician.ActivityID = " + activityId;

        
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}


	/**
	 * As in the other AndEntity queries, the legalentityid condition turns the left join into a
	 * required match on a frequency row for that entity.
	 */
	public ArrayList<Physician> getPhysiciansByGroupVisitAndEntity(int activityId  , int legalEntityid ) {
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		
		
		String selectQuery = " select distinct Physician.*" +
	 			 " , ifnull(PhysicianFrequency.AffiliationSpecialityDescription,'') as SpecialityDescription " +
				"from Physician join GroupVisitPhysician on Physician.ID = GroupVisitPhysician.PhysicianID " +
                " left join PhysicianFrequency  on Physician.ID=PhysicianFrequency.PhysicianID " +
				"where GroupVisitPhysician.ActivityID = " + activityId + " and physicianfrequency.legalentityid = " + legalEntityid;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				
				try{
					physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
				catch (Exception ex){
				}
				
				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	/**
	 * The loop overwrites physician on each row, so when several rows match, only the last one is
	 * returned; when none match, the result is null. The comma joins act as inner joins, so a
	 * physician without a matching Speciality row is never found.
	 */
	public Physician getPhysicianByActivity(int activityId) {
		openDatabase();
		Physician physician = null;
		String selectQuery = "select distinct Physician.* " + 
		",  Speciality.Description as SpecialityDescription  " + 
		"from Physician , PhysicianActivity , Speciality  " + 
		"where Physician.ID = PhysicianActivity.PhysicianID  " + 
		"and  Physician.SpecialityID=Speciality.ID  " + 
		"and PhysicianActivity.ActivityID = " + activityId;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				physician = readPhysician(cursor);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physician;
	}
	
	/**
	 * The inner join on physicianFrequency leaves out affiliated physicians that have no frequency
	 * row. Each distinct short description of a physician yields its own list entry.
	 */
	public List<Physician> getPhysiciansByLegalEntity(int legalEntityId) {
		
		List<Physician> physicians = new ArrayList<Physician>();
		List<Physician> temp = new ArrayList<Physician>();
		openDatabase();
		
		String selectQuery = " select distinct Physician.* " + 
				" , PhysicianFrequency.AffiliationSpecialityShortDescription as SpecialityDescription  " + 
				"from Physician " +
				" join Affiliation on Affiliation.PhysicianID = Physician.ID " +
				" join physicianFrequency  on Physician.ID = PhysicianFrequency.PhysicianID " +
				" Where Affiliation.LegalEntityID = " + legalEntityId;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				// Unlike the activity queries, this call has no try block around it. A missing
				// column would throw here, but the select always provides the alias.
				physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));

				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	

	/**
	 * All three conditions together narrow the result to at most one physician. That physician
	 * still appears once per distinct short description among its PhysicianFrequency rows.
	 */
	public List<Physician> getPhysiciansByEntitySpecialityAndPhysician(int legalEntityId, int physicianSpeciality, int physicianId) {
		List<Physician> physicians = new ArrayList<Physician>();
		List<Physician> temp = new ArrayList<Physician>();
		openDatabase();

		String selectQuery = "select distinct Physician.* "  +
				" , PhysicianFrequency.AffiliationSpecialityShortDescription as SpecialityDescription  " +
				" from Physician " +
				" join physicianFrequency  on Physician.ID = PhysicianFrequency.PhysicianID " +
				" join Affiliation on Affiliation.PhysicianID = Physician.ID" +
				" Where Affiliation.LegalEntityID = " + legalEntityId + " And Affiliation.SpecialityID = " + physicianSpeciality + " And Affiliation.PhysicianID = " + physicianId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				Physician physician = readPhysician(cursor);
				physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));


				physicians.add(physician);
			}
		} finally {
			cursor.close();
		}

		this.closeDatabase();
		return physicians;
	}

	/**
	 * Builds the ? list for an IN clause, with one mark per bound value. A count of 3 gives
	 * "?,?,?", and a count of zero or less gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * brickIds must not be null, because size() is called on it at once. Each id becomes one bound
	 * argument in list order, matching the marks that placeholders produced. A physician matches
	 * when any of its affiliations is with a legal entity whose BrickID is in the list.
	 */
	public ArrayList<Physician> getPhysiciansByBricks(List<String> brickIds) {
		
		String brickIdsStr = placeholders(brickIds.size());
		String[] brickArgs = new String[brickIds.size()];
		for (int i=0 ; i<brickIds.size() ; i++){
			brickArgs[i] = String.valueOf(brickIds.get(i));
		}
		
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		 
		String query = "select Physician.* "
		+ ", Speciality.Description as SpecialityDescription "
		+ " from Physician "
		+ " join Speciality  on Physician.SpecialityID=Speciality.ID "
		+ "where Physician.ID in (select affiliation.PhysicianID from affiliation where affiliation.LegalEntityID in (select legalEntity.ID from legalEntity where legalEntity.BrickID in(" + brickIdsStr+ ")))";
		
		Cursor cursor = db.rawQuery(query, brickArgs);
		try {
			while (cursor.moveToNext()) {
				physicians.add(readPhysician(cursor));
			}
			} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	/**
	 * Works like getPhysiciansByBricks, but it matches on the physician's own SpecialityID.
	 * DISTINCT removes duplicate rows from the join.
	 */
	public ArrayList<Physician> getPhysiciansBySpecialities(List<String> specialityIds) {
		
		String specialityIdStr = placeholders(specialityIds.size());
		String[] specialityArgs = new String[specialityIds.size()];
		for (int i=0 ; i<specialityIds.size() ; i++){
			specialityArgs[i] = String.valueOf(specialityIds.get(i));
		}
			
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		
		String query = "select distinct Physician.* "
						+ ", Speciality.Description as SpecialityDescription "
						+ "from Physician join Speciality  on Physician.SpecialityID=Speciality.ID "
						+ " where Physician.SpecialityID in (" + specialityIdStr+ ")";
			
		Cursor cursor = db.rawQuery(query, specialityArgs);
		try {
			while (cursor.moveToNext()) {
				physicians.add(readPhysician(cursor));
			}
			} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	
	/**
	 * Each non-null, non-empty list adds its placeholders and then appends its values to
	 * filterArgs. The lists are handled in the order speciality, class, frequency, bricks, which
	 * is also the order of the IN clauses, so the flat argument array lines up with the ? marks.
	 * For example, specialities ["4","7"], class ["A"], frequency ["2"] and bricks ["9"] give
	 * ["4","7","A","2","9"] for the 2+1+1+1 = 5 marks.
	 */
	public ArrayList<Physician> getPhysiciansByFilters(List<String> specialityIds, List<String> classList, ArrayList<String> frequencyList, ArrayList<String> bricksIds) {
		
		List<String> filterArgs = new ArrayList<String>();
		String specialityIdStr = "";
		if (specialityIds != null) {
			if(specialityIds.size() > 0) {
				specialityIdStr = placeholders(specialityIds.size());
				for (String value : specialityIds)
					filterArgs.add(String.valueOf(value));
			}
		}			
		String classIdStr = "";
		if (classList != null) {
			if(classList.size() > 0) {
				classIdStr = placeholders(classList.size());
				for (String value : classList)
					filterArgs.add(String.valueOf(value));
			}
		}
		String frequencyIdStr = "";
		if (frequencyList != null) {
			if(frequencyList.size() > 0) {
				frequencyIdStr = placeholders(frequencyList.size());
				for (String value : frequencyList)
					filterArgs.add(String.valueOf(value));
			}
		}
		String bricksIdStr = "";
		if (bricksIds != null) {
			if(bricksIds.size() > 0) {
				bricksIdStr = placeholders(bricksIds.size());
				for (String value : bricksIds)
					filterArgs.add(String.valueOf(value));
			}
		}
		
		
		openDatabase();
		ArrayList<Physician> physicians = new ArrayList<Physician>();
		
		String query = " select distinct Physician.* " +
				",Speciality.Description as SpecialityDescription " +
				" from Physician , " + 
				" PhysicianFrequency " +
				" , Speciality " +
				" where Physician.ID = PhysicianFrequency.PhysicianID " +
				" and Physician.SpecialityID=Speciality.ID " +
				" and Physician.SpecialityID in  (" + specialityIdStr + ") " +				
				" and PhysicianFrequency.Class in  (" + classIdStr + ") " +
				" and PhysicianFrequency.Frequency in  (" + frequencyIdStr + ")  " +
				" and PhysicianFrequency.BrickID in  (" + bricksIdStr + ") " ;
		 													
		Cursor cursor = db.rawQuery(query, filterArgs.toArray(new String[filterArgs.size()]));
		
		try
		{	
			// Any exception from this logging read is caught and printed, and the row loop below
			// still runs.
			Log.i("", "" +
					cursor.getInt(cursor.getColumnIndex("PhysicianCount"))
					+ cursor.getInt(cursor.getColumnIndex("PhysicianFrequencyCount")) )
;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		try {
			while (cursor.moveToNext()) {
				physicians.add(readPhysician(cursor));
			}
			} finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physicians;
	}
	
	/**
	 * Returns null when the physician has no PhysicianFrequency row, because of the inner join.
	 * With several frequency rows, the last row read wins.
	 */
	public Physician getPhysicianFrequencyById(int Id) {
		openDatabase();
		Physician physician = null;
		String selectQuery = "select Physician.* " +
							 " , PhysicianFrequency.AffiliationSpecialityShortDescription as SpecialityDescription "
			+ " from Physician"
			+ " join PhysicianFrequency  on Physician.ID = PhysicianFrequency.PhysicianID "
			+ " where Physician.ID = " + Id;
				
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				physician = readPhysician(cursor);
			}
		}
		finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physician;
	}
	/**
	 * There is no join here, so SpecialityDescription stays unset. With a unique ID the loop runs
	 * at most once, and the result is null when no row has that ID.
	 */
	public Physician getPhysicianById(int Id) {
		openDatabase();
		Physician physician = null;
		String selectQuery = "select Physician.*  " +
							 "  from Physician "
			+ "  where Physician.ID = " + Id;
				
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			while (cursor.moveToNext()) {
				physician = readPhysician(cursor);
			}
		}
		finally {
			cursor.close();
		}
		
		this.closeDatabase();
		return physician;
	}

	/**
	 * One ContentValues object is reused for every row. Every key is put again on each pass, so no
	 * value from an earlier physician carries over. No transaction wraps the loop, so rows
	 * inserted before an exception stay in the table while the method returns false.
	 */
	public boolean insertPhysicians(List<Physician> physicians) {
		 if(physicians == null) {
				return false;
			}
	        ContentValues initialValues = new ContentValues();
	        try { 
	        openDatabase();
	        for (int i = 0; i < physicians.size(); i++){
	         Physician physician = physicians.get(i);	
			initialValues.put("ID", physician.getID());
			initialValues.put("FirstName", physician.getFirstName());
			 
			initialValues.put("AcademicDegreeID", physician.getAcademicDegreeID());
			initialValues.put("Email", physician.getEmail());
			initialValues.put("MobileNumber", physician.getMobileNumber());
			initialValues.put("PhoneNumber", physician.getPhoneNumber());
			initialValues.put("BirthDate", physician.getBirthDate());
			initialValues.put("SpecialityID", physician.getSpecialityID());
            initialValues.put("Title", physician.getTitle());
			initialValues.put("SpecialityID", physician.getSpecialityID());
			initialValues.put("IsUpdated", physician.getIsUpdated());
			initialValues.put("IsSubmitted", physician.getIsSubmitted());
		 
		    db.insert("Physician", null, initialValues);
	        
	        }
	        } catch (Exception e) {
				e.printStackTrace();
				this.closeDatabase();
				return false;
			}
			
		
		this.closeDatabase();
		// Returns true for any non-null list unless an exception stopped the loop, even when
		// db.insert returned -1 for a row.
		return true;
	}
	
	/**
	 * Unlike insertPhysicians, an exception here is only printed. The method still closes the
	 * database and returns true for any non-null physician.
	 */
	public boolean insertPhysician(Physician physician) {
		 if(physician == null) {
				return false;
			}
	        ContentValues initialValues = new ContentValues();
	        try { 
	        openDatabase();
			initialValues.put("ID", physician.getID());
			initialValues.put("FirstName", physician.getFirstName());
			initialValues.put("AcademicDegreeID", physician.getAcademicDegreeID());
			initialValues.put("Email", physician.getEmail());
			initialValues.put("MobileNumber", physician.getMobileNumber());
			initialValues.put("PhoneNumber", physician.getPhoneNumber());
			initialValues.put("SpecialityID", physician.getSpecialityID());
			initialValues.put("BirthDate", physician.getBirthDate());
            initialValues.put("Title", physician.getTitle());
			initialValues.put("IsUpdated", physician.getIsUpdated());
			initialValues.put("IsSubmitted", physician.getIsSubmitted());
		 
		    db.insert("Physician", null, initialValues);
	        
	        } catch (Exception e) {
				e.printStackTrace();
			}
			
		
		this.closeDatabase();
		return true;
	}
	
	/**
	 * Numeric fields are concatenated into the SQL. The four ? marks are filled from the Object
	 * array in the order Email, MobileNumber, PhoneNumber, BirthDate, so the array must keep that
	 * order if the SET list changes. FirstName and Title are not updated. execSQL reports no row
	 * count, so an ID that matches no row still returns true.
	 */
	public boolean updatePhysician(Physician physician) {
		 if(physician == null) {
				return false;
			}
	        
	        try { 
	        openDatabase();
			
			// text fields are bound as arguments instead of being quoted into the SQL
			String updateQuery = 
				"Update Physician set " +  
				"AcademicDegreeID = " + physician.getAcademicDegreeID() +
				" , Email = ?" +
				" ,  MobileNumber = ?" +
				" ,  PhoneNumber = ?" +
				" ,  SpecialityID = " + physician.getSpecialityID() +
				" ,  BirthDate = ?" +
				" ,  IsUpdated = " + physician.getIsUpdated() +
				" ,  IsSubmitted = " + physician.getIsSubmitted() +
				"   Where Physician.ID = " + physician.getID()   + 
			" ";
		 
			db.execSQL(updateQuery, new Object[] { physician.getEmail(), physician.getMobileNumber(),
					physician.getPhoneNumber(), physician.getBirthDate() });
		
	        } catch (Exception e) {
				e.printStackTrace();
				this.closeDatabase();
				return false;
			}
			
		
		this.closeDatabase();
		return true;
	}
	
	
	/**
	 * A null or empty list returns false without opening the database. Otherwise the method
	 * returns true even if a statement throws; the exception is printed, the loop stops there, and
	 * updates already run stay applied.
	 */
	public boolean markPhysiciansSubmitted(List<Physician> physicians) {
	 if(physicians == null) {
			return false;
		}
	 
	 if(physicians.size() ==0) {
			return false;
		}
        
        try { 
        	openDatabase();

        	
        	for (Physician  item : physicians)
        	{
				String updateQuery =
				"Update Physician set" + 
				" IsSubmitted = 1" +
				" , IsUpdated = 0" +

				" Where ID = " + item.getID()   +
				"  ";
			
			    db.execSQL(updateQuery);
        	}
		
        } catch (Exception e) {
			e.printStackTrace();
		}
		
	 closeDatabase();
	return true;
}
	
	

	/**
	 * execSQL gives no affected-row count, so true comes back whether or not a row had this id. An
	 * exception from execSQL propagates before closeDatabase is reached.
	 */
	public boolean deletePhysician(int id) {
		 
	        openDatabase();

			String updateQuery = 
				"Delete From Physician " + 
				 
				" where Physician.ID = " + id;
		 
			db.execSQL(updateQuery);
		 
			this.closeDatabase();
		return true;
	}

	/**
	 * ID, FirstName, MobileNumber, PhoneNumber, Email, SpecialityID and Title are required:
	 * getColumnIndexOrThrow throws IllegalArgumentException if any is missing, so queries must
	 * select Physician.*. SpecialityDescription, BirthDate and AcademicDegreeID are read inside
	 * try blocks, so a query without them still yields a Physician with those fields left at their
	 * defaults.
	 */
	public Physician readPhysician(Cursor cursor) {
		Physician physician = new Physician();
		physician.setID(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
		physician.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("FirstName")));
			
		physician.setMobileNumber(cursor.getString(cursor.getColumnIndexOrThrow("MobileNumber")));
		physician.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
		physician.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("Email")));
		physician.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
		try{	physician.setSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("SpecialityDescription")));}
		catch (Exception ex){}
		try{	physician.setBirthDate(cursor.getString(cursor.getColumnIndexOrThrow("BirthDate")));}
		catch (Exception ex){}
		try{	physician.setSpecialityID(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));}
		catch (Exception ex){}
		try{	physician.setAcademicDegreeID(cursor.getInt(cursor.getColumnIndexOrThrow("AcademicDegreeID")));}
		catch (Exception ex){}
        physician.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("Title")));
		return physician;
	}
	
	/**
	 * Passing a null WHERE clause to delete removes every row and returns the count, so an already
	 * empty table gives false.
	 */
	public boolean deleteAllPhysicians() {    
	       openDatabase();
	       int deleted = db.delete("Physician", null, null);
	       this.closeDatabase();
	       return deleted > 0;
	}

	public Physician findPhysicianByName(String firstName, String middleName, String lastName, String suffix) {
		return null;
	}

	public List<Physician> getPhysiciansByInitial(char initial) {
		return null;
	}
	
	public List<Physician> getPhysiciansByQuery(String query) {
		return null;
	}

	public boolean updateEmail(int physicianId, String email) {
		return false;
	}

	public boolean updatePhone(int physicianId, String phoneNumber, String mobileNumber) {
		return false;
	}
	
	public boolean updateContactDetails(int physicianId ,String title, String phoneNumber, String email, String mobileNumber ) {
		return false;
	}
	
	

	public boolean updateSignature(int physicianId, byte[] signature) {
		return false;
	}

	public boolean updateSpeciality(int physicianId, int specialtyId) {
		return false;
	}

	public boolean updateAffiliation(int physicianId, int affiliationId) {
		return false;
	}

	public List<Physician> getPhysiciansByEmail(String email) {
		return null;
	}

	public List<Physician> getPhysiciansByPhone(String phoneNumber)
	{
		return null;
	}

	public List<Physician> getPhysiciansByMobile(String mobileNumber) {
		return null;
	}

	public Physician findPhysicianByEmail(String email) {
		return null;
	}

	public boolean updateMobileNumber(int physicianId, String mobileNumber) {

		return false;
	}

	public Physician findPhysicianByMobile(String mobile) {
 		return null;
	}

	public List<Physician> getPhysiciansByActivityId(int activityTypeId) {
		return null;
	}

}
