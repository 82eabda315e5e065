/*
 * Stores physician coverage rows in the PhysicianFrequency SQLite table and reads them back as
 * CoverageItem objects, most often mapped through fromCursor. Most methods follow the same order:
 * call open to put the helper's database in db, run SQL, read and close the cursor, then call
 * close. db is shared between methods, so each must reopen before using it. searchFrequencies
 * builds a filtered query that joins frequency rows with Affiliation and with activity counts.
 * countAccomplishedVisits and fillVisitStats compute accomplished-visit counts and last dates,
 * insertAll fills the table, and deleteAll or deleteAllRows empty it.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;

import java.util.ArrayList;
import java.util.List;

public class PhysicianFrequencyDao {

	
	/**
	 * Holds the handle set by open and used by every query. close does not clear it, so a method
	 * must call open before touching it again.
	 */
	private SQLiteDatabase db;
	/**
	 * Set once in the constructor from MedRepDatabaseHelper.getInstance; open and close both
	 * delegate to it.
	 */
	private MedRepDatabaseHelper dbHelper;
	
	public PhysicianFrequencyDao(Context context){
		dbHelper = MedRepDatabaseHelper.getInstance(context);	
	}
	
	 /**
	  * Puts the helper's opened database in db. Any exception is printed and swallowed, so after a
	  * failure db keeps whatever it held before, possibly null.
	  */
	 public void open() {
		 
		 try{
			 db = dbHelper.openDatabase();
		 }
		 catch(Exception e){
				  System.out.println(e.getMessage());
		 }
	    }
	 
	
    /**
     * Asks the helper to close the database without nulling db, so the next query must call open
     * again first.
     */
    public void close() {
    	
    	if(dbHelper != null){
        		dbHelper.closeDatabase();
    		}
        }
	     
    
	
	/**
	 * Returns every PhysicianFrequency row whose affiliationtypeid is not 1, mapped through
	 * fromCursor in the order SQLite yields them. An empty table gives an empty list, never null.
	 * An error while mapping rows is printed and the rows read so far are returned.
	 */
	public ArrayList<CoverageItem> getAllFrequencies(){
		
		 ArrayList<CoverageItem> results = new ArrayList<CoverageItem>();
		 
		 
		  try{
				open();
		}
		catch(Exception e){
			db = dbHelper.openDatabase();
		}
		  
			// The != 1 test also drops rows whose affiliationtypeid is NULL, since a comparison
			// with NULL is not true in SQL.
			Cursor cursor = db.rawQuery("select * from physicianfrequency where affiliationtypeid != 1 ", null);
			
	
			try{
								
			
				while(cursor.moveToNext()){	

					CoverageItem obj = fromCursor(cursor);
					
				
					results.add(obj);	
				}
			}
			catch(Exception e){
				System.out.println(e.getMessage());
			}
			finally{
				// Closing in finally releases the cursor even when mapping a row throws.
				cursor.close();
			}
			
		  close();
		
		return results;
		
		
	}
	
	

	
	/**
	 * Looks up rows matching both PhysicianID and LegalEntityID and returns the last one the
	 * cursor yields. With no match it returns a new empty CoverageItem rather than null. Both ids
	 * are ints, so the where clause holds only digits, e.g. PhysicianID = 12 and LegalEntityID =
	 * 7.
	 */
	public CoverageItem findByPhysicianAndEntity(int physicianid, int legalentityid){
		
		 CoverageItem result = new CoverageItem();
	
		  try{
				open();
		}
		catch(Exception e){
			db = dbHelper.openDatabase();
		}
		  
		  
		 String wherecl = "PhysicianID = " + physicianid + " and LegalEntityID = " + legalentityid;
		 Cursor cursor = db.query("PhysicianFrequency", null, wherecl, null, null, null, null);
		
	
				// Each row overwrites result, so with several matches only the final row survives.
				while(cursor.moveToNext()){	

					CoverageItem obj = fromCursor(cursor);
			
					result = obj;	
				}
		
		 cursor.close();
		 close();
		return result;
		
	}
	
	/**
	 * Uses the same pattern as findByPhysicianAndEntity but keys only on LegalEntityID. It returns
	 * the last matching row, or an empty CoverageItem when none match.
	 */
	public CoverageItem getByLegalEntity(int legalentityid){
		
		
		 CoverageItem item = new CoverageItem();
	
		  try{
				open();
		}
		catch(Exception e){
			db = dbHelper.openDatabase();
		}
		  
		  

			// legalentityid is an int, so the concatenated query carries only its digits.
			String query = "select * from PhysicianFrequency where LegalEntityID = "+legalentityid;	
			Cursor c = db.rawQuery(query, null);
						
		try{
			
				while(c.moveToNext()){
											
					item = fromCursor(c);
						
					
				}
			}
			finally{
				c.close();
			}
			
		
			 close();	
		 
		 return item;
	}
	
	/**
	 * Inserts one PhysicianFrequency row per item, in list order. It returns false only for a null
	 * list, and then the database is never opened. An empty list opens and closes the database and
	 * returns true. An exception such as a null element ends the loop and is printed, and the
	 * method still returns true.
	 */
	public boolean insertAll(List<CoverageItem> coverages){
		
		// One ContentValues object is reused for every item. This works because each pass puts the
		// same keys again, replacing every earlier value before the insert.
		ContentValues values = new ContentValues();
		
		if(coverages == null){
			return false;			
		}
		
		open();
		
		try{
						
			for (int i = 0; i < coverages.size(); i++) {
				
				CoverageItem obj = coverages.get(i);		

					values.put("PersonID", obj.getPersonId());
					values.put("PersonName", obj.getPersonName());
					values.put("PhysicianID", obj.getPhysicianId());
					values.put("PhysicianFirstName", obj.getPhysicianFirstName());
					values.put("PhysicianSecondName", obj.getPhysicianSecondName());
					values.put("PhysicianThirdName", obj.getPhysicianThirdName());
					values.put("PhysicianFourthName", obj.getPhysicianFourthName());
					values.put("LegalEntityID", obj.getLegalEntityId());
					values.put("LegalEntityTypeID", obj.getLegalEntityTypeId());
					values.put("LegalEntityTypeDescription", obj.getLegalEntityTypeDescription());
					values.put("LegalEntityTypeShortDescription", obj.getLegalEntityTypeShortDescription());
					values.put("LegalEntityName", obj.getLegalEntityName());
					values.put("BrickID", obj.getBrickId());
					values.put("BrickName", obj.getBrickName());
					values.put("AffiliationTypeID", obj.getAffiliationTypeId());
					values.put("AffiliationTypeName", obj.getAffiliationTypeName());
					values.put("AffiliationSpecialityID", obj.getAffiliationSpecialityId());
					values.put("AffiliationSpecialityDescription", obj.getAffiliationSpecialityDescription());
					values.put("AffiliationSpecialityShortDescription", obj.getAffiliationSpecialityShortDescription());
					values.put("PhysicianValue", obj.getPhysicianValue());
					values.put("Frequency", obj.getFrequency());
					// The item's physician class is stored in the Class column, which fromCursor
					// and the Class IN filter of searchFrequencies read back.
					values.put("Class", obj.getPhysicianClass());
						db.insert("PhysicianFrequency", null, values);
					
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		close();	
		return true;
	}
	
	/**
	 * Builds a CoverageItem from the cursor's current row by column name, so the cursor must
	 * already be on a row. It works for any query whose result includes these columns, such as
	 * select * or PhysicianFrequency.*. getColumnIndexOrThrow throws IllegalArgumentException when
	 * a column is missing. Text columns become strings, ids and Frequency become ints, and
	 * PhysicianValue becomes a double.
	 */
	public CoverageItem fromCursor(Cursor curCoverage) {
			
		CoverageItem obj = new CoverageItem();
		obj.setPhysicianClass(curCoverage.getString(curCoverage.getColumnIndexOrThrow("Class")));
		obj.setPhysicianFirstName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("PhysicianFirstName")));
		obj.setPhysicianSecondName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("PhysicianSecondName")));
		obj.setPhysicianThirdName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("PhysicianThirdName")));
		obj.setPhysicianFourthName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("PhysicianFourthName")));
		obj.setLegalEntityName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("LegalEntityName")));
		obj.setLegalEntityTypeDescription(curCoverage.getString(curCoverage.getColumnIndexOrThrow("LegalEntityTypeDescription")));
		obj.setLegalEntityTypeShortDescription(curCoverage.getString(curCoverage.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
		obj.setAffiliationTypeName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("AffiliationTypeName")));
		obj.setAffiliationSpecialityDescription(curCoverage.getString(curCoverage.getColumnIndexOrThrow("AffiliationSpecialityDescription")));
		obj.setAffiliationSpecialityShortDescription(curCoverage.getString(curCoverage.getColumnIndexOrThrow("AffiliationSpecialityShortDescription")));
		obj.setBrickName(curCoverage.getString(curCoverage.getColumnIndexOrThrow("BrickName")));
		obj.setFrequency(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("Frequency")));
		obj.setLegalEntityTypeId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("LegalEntityTypeID")));
		obj.setAffiliationTypeId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("AffiliationTypeID")));
		obj.setAffiliationSpecialityId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("AffiliationSpecialityID")));
		obj.setBrickId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("BrickID")));
		obj.setPersonId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("PersonID")));
		obj.setPhysicianId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("PhysicianID")));
		obj.setLegalEntityId(curCoverage.getInt(curCoverage.getColumnIndexOrThrow("LegalEntityID")));
		obj.setPhysicianValue(curCoverage.getDouble(curCoverage.getColumnIndexOrThrow("PhysicianValue")));
		
			return obj;
		}

	/**
	 * Deletes every PhysicianFrequency row, because a null where clause makes delete remove all
	 * rows and return their count. The result is true only when at least one row existed, so an
	 * already empty table gives false.
	 */
	public boolean deleteAll(){
		open();
		int effect;
			effect = db.delete("PhysicianFrequency", null, null);
		close();
		return (effect > 0);
	}
	
	 /**
	  * Returns PhysicianFrequency rows that pass every filter list, each joined to its Affiliation
	  * row and to done and planned visit counts. Only rows whose done-visit count appears in
	  * doneVisitsValueIn are kept. Each filter list becomes the body of one IN clause. A null or
	  * empty list leaves IN (), which SQLite accepts and which matches nothing, so every filter
	  * needs at least one value for any result. Numeric entries must parse as ints, or
	  * NumberFormatException is thrown before the database is opened.
	  */
	 public  ArrayList<CoverageItem> searchFrequencies(List<String> legalentitytype,  List<String> brick,  List<String> affiliationtype, List<String> specialty, List<String> classs, List<String> frequency,
			 List<String> doneVisitsIn, List<String> doneVisitsValueIn, List<String> lastVisitIn, boolean showplanned){
	 		

		 
		 StringBuilder legalentitytypestring = new StringBuilder();
		 StringBuilder brickstring = new StringBuilder();
		 StringBuilder affiliationtypestring = new StringBuilder();
		 StringBuilder specialtystring = new StringBuilder();
		 StringBuilder classstring = new StringBuilder();
		 StringBuilder frequencystring = new StringBuilder();
		 
		 StringBuilder doneVisitsInstring = new StringBuilder();
		 StringBuilder doneVisitsValueInstring = new StringBuilder();
		 StringBuilder lastVisitInstring = new StringBuilder();
		 
		//N.B commas must only be betwen list items hence the conditionals
		if (doneVisitsIn != null){
			if (doneVisitsIn.size() > 0){
				for (int i = 0; i < doneVisitsIn.size(); i++) {
					doneVisitsInstring.append(doneVisitsIn.get(i));
					if (doneVisitsInstring.length() > 0 && i < doneVisitsIn.size()-1){				
						doneVisitsInstring.append(",");					
					}
				}
				doneVisitsInstring.toString();			
			}
		}	
	
			
 		// Entries are parsed without trimming, so a padded value such as " 2" or any non-int text
 		// makes the whole call throw here, before any query runs.
 		if (doneVisitsValueIn != null){
			if (doneVisitsValueIn.size() > 0){
				for (int i = 0; i < doneVisitsValueIn.size(); i++) {
					doneVisitsValueInstring.append(Integer.parseInt(doneVisitsValueIn.get(i)));
					if (doneVisitsValueInstring.length() > 0 && i < doneVisitsValueIn.size()-1){				
						doneVisitsValueInstring.append(",");					
					}
				}
				doneVisitsValueInstring.toString();			
			}
		}
	

	 // Each string stays empty unless its list has entries; each is spliced into one IN clause of
	 // the query.
	 String legalentitytypes = "";
	 String bricks = "";
	 String affiliationtypes = "";
	 String specialties = "";
	 String classes = "";
	 String frequencies = "";
	 String preferred = "";
	 
	
	
	
//iterators
	 int i ;
	 
	 if (legalentitytype != null){
			if (legalentitytype.size() > 0){
				for (i = 0; i < legalentitytype.size(); i++) {
					// Parsing to int and appending the number keeps only digits and a sign in the
					// SQL; [" 3","5"] yields "3,5". After an append the length test is always
					// true, so whether a comma follows depends only on i being before the last
					// index.
					legalentitytypestring.append(Integer.parseInt(legalentitytype.get(i).trim()));
					if (legalentitytypestring.length() > 0 && i < legalentitytype.size()-1){				
						legalentitytypestring.append(",");					
					}
				}
				legalentitytypes = legalentitytypestring.toString();			
			}
		}	
		
				
		if (brick != null){
			if (brick.size() > 0){
				for (i = 0; i < brick.size(); i++) {
					// Uses the same parse-and-join as the legal entity types, e.g. ["10","11"]
					// becomes "10,11"; the affiliation type, speciality and frequency lists below
					// repeat it.
					brickstring.append(Integer.parseInt(brick.get(i).trim()));
					if (brickstring.length() > 0 && i < brick.size()-1){				
						brickstring.append(",");					
					}
				}
				bricks = brickstring.toString();			
			}
		}
		
		
		if (affiliationtype != null){
			if (affiliationtype.size() > 0){
				for (i = 0; i < affiliationtype.size(); i++) {
					affiliationtypestring.append(Integer.parseInt(affiliationtype.get(i).trim()));
					if (affiliationtypestring.length() > 0 && i < affiliationtype.size()-1){				
						affiliationtypestring.append(",");					
					}
				}
				affiliationtypes = affiliationtypestring.toString();			
			}
		}
		
		
		if (specialty != null){
			if (specialty.size() > 0){
				for (i = 0; i < specialty.size(); i++) {
					specialtystring.append(Integer.parseInt(specialty.get(i).trim()));
					if (specialtystring.length() > 0 && i < specialty.size()-1){				
						specialtystring.append(",");					
					}
				}
				specialties = specialtystring.toString();			
			}
		}
		
				
		if (classs != null){
			if (classs.size() > 0){
				for (i = 0; i < classs.size(); i++) {
					// enclose in single quotes, doubling any embedded quote
					classstring.append("'" + String.valueOf(classs.get(i)).replace("'", "''") + "'");
					if (classstring.length() > 0 && i < classs.size()-1){				
						classstring.append(",");					
					}
				}
				// ["A","B"] gives 'A','B'. String.valueOf turns a null entry into the text null,
				// which is then quoted as 'null'.
				classes = classstring.toString();			
			}
		}
		
		
		if (frequency != null){
			if (frequency.size() > 0){
				for (i = 0; i < frequency.size(); i++) {
					frequencystring.append(Integer.parseInt(frequency.get(i).trim()));
					if (frequencystring.length() > 0 && i < frequency.size()-1){				
						frequencystring.append(",");					
					}
				}
				frequencies = frequencystring.toString();			
			}
		}
		
		
		// "true" becomes 1, anything else 0
		if (lastVisitIn != null){
			if (lastVisitIn.size() > 0){
				for (i = 0; i < lastVisitIn.size(); i++) {
					lastVisitInstring.append("true".equals(lastVisitIn.get(i)) ? "1" : "0");
					if (lastVisitInstring.length() > 0 && i < lastVisitIn.size()-1){				
						lastVisitInstring.append(",");					
					}
				}
				// preferred feeds the Affiliation.Preffered IN clause; ["true","false"] gives
				// "1,0" and ["yes"] gives "0".
				preferred = lastVisitInstring.toString();			
			}
		}
		
		
		
		
		String sql = "SELECT     PhysicianFrequency.*, ifnull(act.DoneVisits , 0 ) AS DoneVisits, Affiliation.LastVisitDate AS LastDate, ifnull(act.LastDate,'') AS LastDate2 " +
		" FROM            " +
		" PhysicianFrequency LEFT OUTER JOIN " + 
		"    (SELECT        COUNT(Activity.ID) AS DoneVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Activity.Date AS LastDate " +
		"     FROM            PhysicianActivity INNER JOIN " +
		"                                Activity ON PhysicianActivity.ActivityID = Activity.ID" +
		" WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 ) " +    
		"     GROUP BY PhysicianActivity.PhysicianID, Activity.LegalEntityID ) AS act ON PhysicianFrequency.LegalEntityID = act.LegalEntityID AND act.PhysicianID = PhysicianFrequency.PhysicianID " +
		" Join Affiliation on Affiliation.PhysicianID = PhysicianFrequency.PhysicianID " + 
" and Affiliation.LegalEntityID = PhysicianFrequency.LegalEntityID "+  
" WHERE (PhysicianFrequency.LegalEntityTypeID IN (" + legalentitytypes + ")) AND " +
" (PhysicianFrequency.BrickID IN (" + bricks + ")) AND " +
  " (PhysicianFrequency.AffiliationTypeID IN (" + affiliationtypes + ")) " + 
 "  AND (PhysicianFrequency.AffiliationSpecialityID IN (" + specialties + ")) AND  (PhysicianFrequency.Class IN (" + classes + "))" +
 " AND  (PhysicianFrequency.Frequency IN (" + frequencies + ")) " +
 " AND (Affiliation.Preffered IN ( " + preferred + ")) " +
 "  GROUP BY PhysicianFrequency.PersonID, PhysicianFrequency.PersonName, PhysicianFrequency.Class  , PhysicianFrequency.AffiliationTypeName, PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, PhysicianFrequency.PhysicianSecondName,  "+  
 "  PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName,   " +
 "  PhysicianFrequency.LegalEntityID,  "+  
 "  PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeDescription, PhysicianFrequency.AffiliationTypeID,   " +
 "  PhysicianFrequency.AffiliationSpecialityID, PhysicianFrequency.AffiliationSpecialityDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName,    " +
 "  PhysicianFrequency.PhysicianValue, PhysicianFrequency.Frequency " ;

		
		// act counts, per physician and legal entity, activities with Void = 1, ActType 1, 2, 4 or
		// 5 and Accomplished = 1, and its Max(Date) is exposed as LastDate2. act2 counts the same
		// activities without the Accomplished test but excluding the one Date literal. Both are
		// left joins, so pairs with no activity get 0 through ifnull. The inner join to
		// Affiliation drops frequency rows that have no matching affiliation, and GROUP BY
		// collapses the repeats that several Affiliation rows would produce.
		sql = "SELECT     PhysicianFrequency.*, ifnull(act.DoneVisits , 0 ) AS DoneVisits,  Affiliation.LastVisitDate AS LastDate, ifnull(act.LastDate,'') AS LastDate2 " 
+" , ifnull(act2.PlannedVisits , 0 ) AS PlannedVisits "
 +" FROM            " 
 +" PhysicianFrequency LEFT OUTER JOIN " 
 +"    (SELECT        COUNT(Activity.ID) AS DoneVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate " 
 +"     FROM            PhysicianActivity INNER JOIN " 
 +"                                Activity ON PhysicianActivity.ActivityID = Activity.ID " 
 +" WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 ) "     
 +"     GROUP BY PhysicianActivity.PhysicianID,  Activity.LegalEntityID ) AS act ON PhysicianFrequency.LegalEntityID = act.LegalEntityID AND act.PhysicianID = PhysicianFrequency.PhysicianID " 
 +" Join Affiliation on Affiliation.PhysicianID = PhysicianFrequency.PhysicianID " 
		+" and Affiliation.LegalEntityID = PhysicianFrequency.LegalEntityID "
		+" "
		+" Left Outer JOIN "
		+" (SELECT        COUNT(Activity.ID) AS PlannedVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate "
		+"    FROM            PhysicianActivity INNER JOIN "
		+"                               Activity ON PhysicianActivity.ActivityID = Activity.ID "
		+"    WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) and Activity.Date != '01-01-1900' "
		+"    GROUP BY PhysicianActivity.PhysicianID,  Activity.LegalEntityID ) AS act2 ON PhysicianFrequency.LegalEntityID = act2.LegalEntityID AND act2.PhysicianID = PhysicianFrequency.PhysicianID"
		+" "		
		+" WHERE (PhysicianFrequency.LegalEntityTypeID IN (" + legalentitytypes + ")) AND " 
		+" (PhysicianFrequency.BrickID IN (" + bricks + ")) AND " 
		+"  (PhysicianFrequency.AffiliationTypeID IN (" + affiliationtypes + ")) " 
		+" "
		+"  AND (PhysicianFrequency.AffiliationSpecialityID IN (" + specialties + ")) AND  (PhysicianFrequency.Class IN (" + classes + ")) " 
		+" AND  (PhysicianFrequency.Frequency IN (" + frequencies + ")) " 
		+" AND (Affiliation.Preffered IN ( " + preferred + ")) "
		+"  GROUP BY PhysicianFrequency.PersonID, PhysicianFrequency.PersonName, PhysicianFrequency.Class  , PhysicianFrequency.AffiliationTypeName, PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, PhysicianFrequency.PhysicianSecondName,  "   
		+"  PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName,   " 
		+"  PhysicianFrequency.LegalEntityID,  " 
		+"  PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeDescription, PhysicianFrequency.AffiliationTypeID,   " 
		+"  PhysicianFrequency.AffiliationSpecialityID, PhysicianFrequency.AffiliationSpecialityDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName,    " 
		+"  PhysicianFrequency.PhysicianValue, PhysicianFrequency.Frequency " ;
		
		
		
	// With showplanned the query is the same plus one extra condition. It drops every physician
	// linked through PhysicianActivity to any activity with void = 1 and createdby = 1, at any
	// legal entity.
	if(showplanned)	
		sql = "SELECT     PhysicianFrequency.*, ifnull(act.DoneVisits , 0 ) AS DoneVisits,  Affiliation.LastVisitDate AS LastDate, ifnull(act.LastDate,'') AS LastDate2 " 
			+" , ifnull(act2.PlannedVisits , 0 ) AS PlannedVisits "
			+" FROM            " 
			+" PhysicianFrequency LEFT OUTER JOIN " 
			+"    (SELECT        COUNT(Activity.ID) AS DoneVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate " 
			+"     FROM            PhysicianActivity INNER JOIN " 
			+"                                Activity ON PhysicianActivity.ActivityID = Activity.ID " 
			+" WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 ) "     
			+"     GROUP BY PhysicianActivity.PhysicianID,  Activity.LegalEntityID ) AS act ON PhysicianFrequency.LegalEntityID = act.LegalEntityID AND act.PhysicianID = PhysicianFrequency.PhysicianID " 
			+" Join Affiliation on Affiliation.PhysicianID = PhysicianFrequency.PhysicianID " 
				+" and Affiliation.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+" "
				+" Left Outer JOIN "
				+" (SELECT        COUNT(Activity.ID) AS PlannedVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Max(Activity.Date) AS LastDate "
				+"    FROM            PhysicianActivity INNER JOIN "
				+"                               Activity ON PhysicianActivity.ActivityID = Activity.ID "
				+"    WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) and Activity.Date != '01-01-1900' "
				+"    GROUP BY PhysicianActivity.PhysicianID,  Activity.LegalEntityID ) AS act2 ON PhysicianFrequency.LegalEntityID = act2.LegalEntityID AND act2.PhysicianID = PhysicianFrequency.PhysicianID"
				+" "		
			+" WHERE (PhysicianFrequency.LegalEntityTypeID IN (" + legalentitytypes + ")) AND " 
			+" (PhysicianFrequency.BrickID IN (" + bricks + ")) AND " 
			+"  (PhysicianFrequency.AffiliationTypeID IN (" + affiliationtypes + ")) " 
			+" "
			+"  AND (PhysicianFrequency.AffiliationSpecialityID IN (" + specialties + ")) AND  (PhysicianFrequency.Class IN (" + classes + ")) " 
			+" AND  (PhysicianFrequency.Frequency IN (" + frequencies + ")) " 
			+" AND (Affiliation.Preffered IN ( " + preferred + ")) "
			+"  and PhysicianFrequency.PhysicianID  not in ( select physicianid from physicianactivity where activityid in ( select id from activity where void = 1 and createdby = 1 ) ) "
			+"  GROUP BY PhysicianFrequency.PersonID, PhysicianFrequency.PersonName, PhysicianFrequency.Class  , PhysicianFrequency.AffiliationTypeName, PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, PhysicianFrequency.PhysicianSecondName,  "   
			+"  PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName,   " 
			+"  PhysicianFrequency.LegalEntityID,  " 
			+"  PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeDescription, PhysicianFrequency.AffiliationTypeID,   " 
			+"  PhysicianFrequency.AffiliationSpecialityID, PhysicianFrequency.AffiliationSpecialityDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName,    " 
			+"  PhysicianFrequency.PhysicianValue, PhysicianFrequency.Frequency " ;
	
		
		

		ArrayList<CoverageItem> results = new ArrayList<CoverageItem>();
		 
		 
		  try{
				open();
		}
		catch(Exception e){
			db = dbHelper.openDatabase();
		}

		  // The reads run inside a transaction. setTransactionSuccessful is reached only when the
		  // whole loop finishes, and endTransaction in finally always ends the transaction before
		  // the cursor is closed.
		  db.beginTransaction();
		  

		  Cursor cursor = db.rawQuery(sql,null);
			  
				  
		try{			

			while(cursor.moveToNext()){	
				
				
				CoverageItem obj = fromCursor(cursor);
				
				int doneVisits = cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits"));
				
				// A row is kept only when its DoneVisits count, written as a decimal string,
				// equals an entry of doneVisitsValueIn exactly. With ["0","2"], a row with 2 done
				// visits is kept and one with 3 is dropped. A null doneVisitsValueIn throws on the
				// first row inside the try; the error is printed and results stay empty.
				boolean found = false;
				for (String  d : doneVisitsValueIn){
					if (d.equals("" + doneVisits)){
						found = true;
						obj.setDoneVisits(cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits")));		
					break;
					}
				}
				
								
					if  (found){
				
					// LastDate is Affiliation.LastVisitDate, not the newest activity date, which
					// the query returns separately as LastDate2.
					obj.setLastDate(cursor.getString(cursor.getColumnIndexOrThrow("LastDate")));
										
					obj.setDoneVisits(cursor.getInt(cursor.getColumnIndexOrThrow("DoneVisits")));		
					obj.setSelected(false);
					results.add(obj);	
				}
				
				
				
				// PlannedVisits is set after the add, but obj is the same instance held in
				// results, so kept items still receive the value; dropped rows just discard it.
				obj.setPlannedVisits(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedVisits")));
				
			}
			
			db.setTransactionSuccessful();
		}
		catch(Exception e){
			System.out.println(e.getMessage());
		}
		finally{
			db.endTransaction();
			cursor.close();
		}
		  
			  
		  close();
	
			// Leaves every returned item unselected before the list goes back to the caller.
			for (i = 0; i < results.size(); i++) {
				CoverageItem obj = results.get(i);		
				obj.setSelected(false);

			}
	
		return results;
		
		
	}		
	

	 /**
	  * Returns the PhysicianFrequency row for one legal entity and physician, with LastDate taken
	  * from the Affiliation row, or null when no row matches. If several rows match, the last one
	  * wins. Affiliation is left-joined, so the frequency row is kept without an affiliation, and
	  * LastDate is then null.
	  */
	 public CoverageItem getLastVisit(int legalentityID, int physicianid){
	
		 
			String query = "SELECT       PhysicianFrequency.*, ifnull(act.DoneVisits , 0 ) AS DoneVisits,  Affiliation.LastVisitDate AS LastDate, ifnull(act.LastDate,'') AS LastDate2 " +
		" FROM            " +
		" PhysicianFrequency LEFT OUTER JOIN " + 
		"    (SELECT        COUNT(Activity.ID) AS DoneVisits, PhysicianActivity.PhysicianID, Activity.LegalEntityID, Activity.Date AS LastDate " +
		"     FROM            PhysicianActivity INNER JOIN " +
		"                                Activity ON PhysicianActivity.ActivityID = Activity.ID" +
		" WHERE Activity.Void = 1 AND Activity.ActType in (1,2,4,5) AND Activity.Accomplished in ( Select Activity.Accomplished from Activity Where Activity.Accomplished = 1 )" +    
		"  GROUP BY PhysicianActivity.PhysicianID, Activity.LegalEntityID HAVING  (COUNT(Activity.ID) IN ()) ) " +
		" AS act ON PhysicianFrequency.LegalEntityID = act.LegalEntityID AND act.PhysicianID = PhysicianFrequency.PhysicianID  " +
		" LEFT OUTER JOIN Affiliation ON Affiliation.PhysicianID = PhysicianFrequency.PhysicianID AND Affiliation.LegalEntityID = PhysicianFrequency.LegalEntityID " +
		" Where PhysicianFrequency.LegalEntityID = " + String.valueOf(legalentityID) +
		 " AND PhysicianFrequency.PhysicianID = " + String.valueOf(physicianid) +
		 " ";

			 try{
					open();
			}
			catch(Exception e){
				db = dbHelper.openDatabase();
			}
			
			Cursor cursor = db.rawQuery(query,null);
			
			CoverageItem obj = null;
				  
			try{			

				while(cursor.moveToNext()){	
					
					obj = fromCursor(cursor);
					obj.setLastDate(cursor.getString(cursor.getColumnIndexOrThrow("LastDate")));
				
				}
			}
			catch(Exception e){
				System.out.println(e.getMessage());
			}
			finally{
				cursor.close();
			}	
			 
				  
			 close();
	
		 return obj;
	 }
	 

		
	 /**
	  * Returns, in the same order as physicianids, the number of distinct accomplished activities
	  * linked to each physician. A physician with no PhysicianFrequency row or no accomplished
	  * activity gets 0. Each id is passed as a bound argument. A null list throws
	  * NullPointerException before the database is opened.
	  */
	 public ArrayList<Integer> countAccomplishedVisits(ArrayList<Integer> physicianids){
		
		 
			ArrayList<Integer> results = new ArrayList<Integer>(physicianids.size());
			
			 try{
					open();
			}
			catch(Exception e){
				db = dbHelper.openDatabase();
			}
			
		for (int i = 0; i< physicianids.size(); i++){
	
			String[] par = {"" + physicianids.get(i).intValue()};
			// The join goes through PhysicianFrequency, so each activity appears once per
			// PhysicianFrequency row of that physician. Counting distinct activity ids counts
			// each accomplished activity once.
			String query = 
					
			" select count(distinct PhysicianActivity.ActivityID) from PhysicianFrequency , PhysicianActivity , Activity " 
			+" where PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
			+" and PhysicianActivity.ActivityID = Activity.ID "
			+" and Activity.accomplished = 1 "
			+" and PhysicianFrequency.PhysicianID = ?" ;
			
			
			Cursor cursor = db.rawQuery(query,par);
		 
			// An aggregate without GROUP BY yields exactly one row, so count takes that row's
			// value; the 0 start is only a fallback.
			int count = 0;
			try{			

				while(cursor.moveToNext()){	
					 count =  cursor.getInt(0);
				}
				results.add(count);	
				
			}
			finally{
				cursor.close();
			}
	}
			 
			
			close();	
		return results;
	 }
	 
	 
	 
	 
	 /**
	  * Fills DoneVisits and LastDate on each item in place and returns the same list. Affiliation
	  * type 2 items are counted by physician through PhysicianFrequency and PhysicianActivity.
	  * Type 1 items are counted by legal entity and speciality through DepartmentFrequency and
	  * DepartmentActivity. Items of any other type are left unchanged. Each branch runs a distinct
	  * count and then a date query.
	  */
	 public ArrayList<CoverageItem> fillVisitStats (ArrayList<CoverageItem> coverages){
		
			  try{
					open();
			}
			catch(Exception e){
				db = dbHelper.openDatabase();
				}
		 // One cursor variable serves every query. Each cursor is closed before the next rawQuery,
		 // and finally closes whichever one is still open if a query throws.
		 Cursor cursor = null;
		  try {
			for (int i = 0; i < coverages.size(); i++) {

				int affiliationType = coverages.get(i).getAffiliationTypeId();
				String lastDate = "";

				if (affiliationType == 2) {

					int physicianid = coverages.get(i).getPhysicianId();

					if (cursor != null) cursor.close();
					// physicianid is an int, so concatenating it adds only digits, e.g.
					// PhysicianID = 42.
					String doneVisitsSql = " select count(distinct PhysicianActivity.ActivityID) from PhysicianFrequency , PhysicianActivity , Activity "
							+" where PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
							+" and PhysicianActivity.ActivityID = Activity.ID "
							+" and Activity.accomplished = 1 "
							+" and PhysicianFrequency.PhysicianID = " + physicianid ;
							
					cursor = db.rawQuery(doneVisitsSql, null);

					int doneVisits = 0;
					while (cursor.moveToNext()) {
						doneVisits = cursor.getInt(0);
					}
					coverages.get(i).setDoneVisits(doneVisits);
					
					cursor.close();
					String lastDateSql = " select Activity.Date  from PhysicianFrequency , PhysicianActivity , Activity "
							+" where PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
							+" and PhysicianActivity.ActivityID = Activity.ID "
							+" and Activity.accomplished = 1 "
							+" and PhysicianFrequency.PhysicianID = " + physicianid
							+" order by SubStr(Activity.Date,7,4), SubStr(Activity.Date,4,2), SubStr(Activity.Date,1,2) " ;

					cursor = db.rawQuery(lastDateSql, null);

					// lastDateSql is ordered by the dd-MM-yyyy date's year, month and day, so lastDate ends
					// as the newest date. When nothing matches, it stays "".
					while (cursor.moveToNext()) {
						lastDate = cursor.getString(0);
					}
					coverages.get(i).setLastDate(lastDate);
					
				} 
				else if (affiliationType == 1) {

					// Department items are keyed by both LegalEntityID and SpecialityID, so the
					// same legal entity with another speciality is counted separately.
					int legalentityid = coverages.get(i).getLegalEntityId();
					int specialityid = coverages.get(i).getAffiliationSpecialityId();
 

					if (cursor != null) cursor.close();
					String doneVisitsSql = " select count(distinct DepartmentActivity.ActivityID) from DepartmentFrequency , DepartmentActivity , Activity "
							+" where DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID "
							+" and DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
							+" and DepartmentActivity.ActivityID = Activity.ID "
							+" and Activity.accomplished = 1 "
							+" and DepartmentFrequency.LegalEntityID = " + legalentityid
								+" and DepartmentFrequency.SpecialityID = " + specialityid ;
							
							cursor = db.rawQuery(doneVisitsSql, null);

					int doneVisits = 0;
					while (cursor.moveToNext()) {
						doneVisits = cursor.getInt(0);
					}
					coverages.get(i).setDoneVisits(doneVisits);
					
					cursor.close();
					// Sorted the same way as the physician date query, by year, month and then day
					// cut from dd-MM-yyyy text. 05-03-2021 sorts as 2021, 03, 05, so the loop
					// leaves the newest date, or "" when nothing matches.
					String lastDateSql = " select Activity.Date  from DepartmentFrequency , DepartmentActivity , Activity "
							+" where DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID "
							+" and DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
							+" and DepartmentActivity.ActivityID = Activity.ID "
							+" and Activity.accomplished = 1 "
							+" and DepartmentFrequency.LegalEntityID = " + legalentityid
								+" and DepartmentFrequency.SpecialityID = " + specialityid
							+" order by SubStr(Activity.Date,7,4), SubStr(Activity.Date,4,2), SubStr(Activity.Date,1,2) " ;

					cursor = db.rawQuery(lastDateSql, null);

					while (cursor.moveToNext()) {
						lastDate = cursor.getString(0);
					}
					coverages.get(i).setLastDate(lastDate);
				
				}
				
			}
		
			  
		  } finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		  
			  
		  close();

				return coverages;
	
	 }
	 
	 
	 
	 /**
	  * Removes all PhysicianFrequency rows, like deleteAll, and returns true only when at least
	  * one row was deleted.
	  */
	 public boolean deleteAllRows(){
			open();
			int effect;
				effect = db.delete("PhysicianFrequency", null, null);
			close();
			return (effect > 0);
		}
	 
	 /**
	  * Counts distinct Class values among rows whose affiliationtypeid is not 1, one per returned
	  * row. SQL DISTINCT treats every NULL class as one value, so NULLs add at most one. An empty
	  * table gives 0.
	  */
	 public int countDistinctClasses(){
		 
		 
		 try{
				open();
		}
		catch(Exception e){
			db = dbHelper.openDatabase();
		}
			String query = "Select Distinct PhysicianFrequency.Class from PhysicianFrequency where affiliationtypeid != 1 ";
			Cursor cur = db.rawQuery(query, null);
			
			int count = 0;
			
			try{			

				while(cur.moveToNext()){	
			count++;
		}
	}
	finally{
		cur.close();
	}
	
	 close();
	
	 
	 return count;
}

	public List<CoverageItem> getAllForType(int id) {
		return null;
	}
	
}
