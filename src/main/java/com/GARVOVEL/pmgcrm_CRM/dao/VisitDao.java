/*
 * Reads a sales representative's physician and department visits out of a local SQLite database
 * and turns each joined row into a PhysicianVisitRecord. Each public list method opens the
 * database through the shared helper, runs one query, maps the rows through readVisit or
 * readDepartmentVisit, then closes it again. For every row, the mapper runs a second query
 * (findNextVisitDate or findNextDepartmentVisitDate) on the same open connection to find the
 * earliest later pending visit. Dates are stored as dd-MM-yyyy text, so every date filter rebuilds
 * them as yyyy-MM-dd before SQLite's date() compares them, and 01-01-1900 marks an unplanned
 * visit.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord;

import java.util.ArrayList;

public class VisitDao {
	/**
	 * Comes from MedRepDatabaseHelper.getInstance, so this DAO uses the helper instance that
	 * getInstance returns rather than creating its own; every open and close goes through it.
	 */
	private MedRepDatabaseHelper helper;
	/**
	 * Set by openDatabase, or by the fallback open in two list methods. findNextVisitDate and
	 * findNextDepartmentVisitDate use this field as it is, so it must already hold an open
	 * database when they run.
	 */
	private SQLiteDatabase database;
	public VisitDao(Context context) {
		helper =  MedRepDatabaseHelper.getInstance(context);
	}
	
	/**
	 * Must run before any query in this class; each list method calls it first, and the per-row
	 * next-visit lookups rely on the connection it stores.
	 */
	public void openDatabase(){
		database =  helper.openDatabase();
	}
	
	/**
	 * Closes through the helper, not the stored database, and leaves the database field pointing
	 * at the same object, so a later query needs openDatabase again.
	 */
	public void closeDatabase(){
		if(helper != null){
			helper.closeDatabase();
		}
	}
	
	/**
	 * Lists rows with Activity.Date from start to end, both included, and Void = 1, whether
	 * accomplished or not. The bounds are bound parameters in dd-MM-yyyy, like Activity.Date, and
	 * both are compared as dates.
	 */
	public ArrayList<PhysicianVisitRecord> listVisits(String start,String end) {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		// Joins PhysicianFrequency to Activity on person and legal entity, then to
		// PhysicianActivity so only activities linked to that exact physician are kept. The
		// numbered parameters ?1 and ?2 let one bound value feed three substr calls each. For
		// example, "07-03-2021" becomes "2021-03-07", so the between test is chronological rather
		// than textual.
		String query			=	" SELECT "
									+" PhysicianFrequency.PhysicianID as PhysicianID, "
									+" PhysicianFrequency.PhysicianFirstName as PhysicianFirstName, "
									+" PhysicianFrequency.PhysicianSecondName as PhysicianSecondName , "
									+" PhysicianFrequency.PhysicianThirdName as PhysicianThirdName, "
									+" PhysicianFrequency.PhysicianFourthName as PhysicianFourthName, "
									+" PhysicianFrequency.LegalEntityID as LegalEntityID, "
									+" PhysicianFrequency.LegalEntityName as LegalEntityName , "
								
									+" PhysicianFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" PhysicianFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" PhysicianFrequency.BrickID as BrickID, "
								    +" PhysicianFrequency.BrickName as BrickName, "
								    
								    +" PhysicianFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" PhysicianFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" PhysicianFrequency.AffiliationSpecialityID as AffiliationSpecialityID,"
									+" PhysicianFrequency.AffiliationSpecialityDescription as AffiliationSpecialityDescription, "
									+" PhysicianFrequency.AffiliationSpecialityShortDescription as AffiliationSpecialityShortDescription, "
									+" PhysicianFrequency.Class as Class , "
									
									+" PhysicianFrequency.PhysicianValue as PhysicianValue, "
									
									+" PhysicianFrequency.Frequency, "

									+" Activity.Saved  , "
									+" Activity.ID AS ActivityID,  "
									+" PhysicianFrequency.PersonID, "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM PhysicianFrequency INNER JOIN Activity "
									+" ON PhysicianFrequency.PersonID = Activity.PersonID "
									+" AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity "
									+" ON Activity.ID = PhysicianActivity.ActivityID "
									+" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
									+" where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
									+" AND Activity.Void = 1 ";
		// The connection stays open while the cursor is read, because readVisit issues a further
		// query for every row.
		openDatabase();
		// String.valueOf on a null bound yields the text "null", which the substr rebuild turns
		// into a string date() cannot parse. The between test is then never true, so no rows come
		// back.
		final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(start), String.valueOf(end)});
		// Reads without an explicit transaction here, although each per-row next-visit lookup in
		// readVisit opens and ends its own.
		try {
			while (cursor.moveToNext()) {
				results.add(readVisit(cursor));
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			cursor.close();
		}
		// Runs after the cursor is closed in finally. If the catch swallowed an error, it still
		// closes normally.
		closeDatabase();

		return results;
	}

	/**
	 * Maps the current cursor row onto a new record by alias, so the select list of every caller
	 * must supply each alias read here, including Saved and ActType. It also runs a nested query
	 * for the next pending date of the same physician and legal entity.
	 */
	private PhysicianVisitRecord readVisit(Cursor cursor) {
		PhysicianVisitRecord record = new PhysicianVisitRecord();
		// These three values are read first because they are the inputs of findNextVisitDate
		// further down.
		String visitDate 			= cursor.getString(cursor.getColumnIndexOrThrow("visitDate"));
		int PhysicianID 			= cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID"));
		int LegalEntityID 			= cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID"));
		record.setPhysicianId(PhysicianID);
		record.setPhysicianFirstName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianFirstName")));
		record.setPhysicianSecondName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianSecondName")));
		record.setPhysicianThirdName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianThirdName")));
		record.setPhysicianFourthName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianFourthName")));
		record.setSaved(cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
		record.setActType(cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
		
		record.setAffiliationTypeName(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
		record.setAffiliationSpecialityDescription(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationSpecialityDescription")));
		record.setAffiliationSpecialityShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationSpecialityShortDescription")));
		record.setAffiliationSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationSpecialityID")));
		
		record.setPhysicianClass(cursor.getString(cursor.getColumnIndexOrThrow("Class")));
		record.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
		record.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
		
		record.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
		record.setLegalEntityTypeDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeDescription")));
		record.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
		
		record.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
		record.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
		record.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
		
		// Uses the raw date, so an unplanned row still searches for pending visits dated after
		// 01-01-1900.
		String nextVisitDate 		= findNextVisitDate(visitDate,PhysicianID,LegalEntityID);
		// The 01-01-1900 sentinel is shown as "Unplanned", and any other date is kept as
		// dd-MM-yyyy text. For example, "01-01-1900" becomes "Unplanned", while "15-04-2021" stays
		// as it is.
		record.setVisitDate(visitDate.equals("01-01-1900")? "Unplanned": visitDate);
		record.setNextVisitDate(nextVisitDate);
		record.setVisitStatus(cursor.getInt(cursor.getColumnIndexOrThrow("visitStatus")));
		record.setVisitTime(cursor.getString(cursor.getColumnIndexOrThrow("visitTime")));
		return record;
	}
	
	/**
	 * Maps a department row into the same record type used for physicians. The department
	 * description goes into the physician first-name slot, and no PhysicianID is read. The next
	 * pending date is keyed on speciality and legal entity instead of on a physician.
	 */
	private PhysicianVisitRecord readDepartmentVisit(Cursor cursor){
		PhysicianVisitRecord record = new PhysicianVisitRecord();
		String visitDate 			= cursor.getString(cursor.getColumnIndexOrThrow("visitDate"));
		int LegalEntityID 			= cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID"));
		int AffiliationSpecialityID 		= cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationSpecialityID"));
	
		// Department rows have no physician names, so the first-name slot holds the department
		// description and the second name is set to an empty string.
		record.setPhysicianFirstName					(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentDescription")));
		record.setPhysicianSecondName					("");
		record.setActType(cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
		
		record.setAffiliationTypeName		(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
		// In the department queries, the AffiliationSpecialityDescription alias carries
		// DepartmentShortDescription. That is why it fills the short-description field here.
		record.setAffiliationSpecialityShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationSpecialityDescription")));
		record.setAffiliationSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationSpecialityID")));
		
		record.setPhysicianClass(cursor.getString(cursor.getColumnIndexOrThrow("Class")));
		record.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
		record.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
		
		record.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
		record.setSaved(cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
		record.setLegalEntityTypeDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeDescription")));
		record.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
		
		record.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
		record.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
		record.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
		
		// AffiliationSpecialityID here holds DepartmentFrequency.SpecialityID, which the
		// department queries alias to that name.
		String nextVisitDate 		= findNextDepartmentVisitDate(visitDate,AffiliationSpecialityID,LegalEntityID);
		// Unlike readVisit, the date is stored as read. Rows from listUnplannedDepartmentVisits
		// therefore keep the literal 01-01-1900.
		record.setVisitDate(visitDate);
		record.setNextVisitDate(nextVisitDate);
		record.setVisitStatus(cursor.getInt(cursor.getColumnIndexOrThrow("visitStatus")));
		record.setVisitTime(cursor.getString(cursor.getColumnIndexOrThrow("visitTime")));
		return record;
	}
	
	/**
	 * Returns the earliest Activity.Date that is strictly after visitDate, still pending
	 * (Accomplished = 0) and not the 01-01-1900 sentinel, for this physician and legal entity. It
	 * returns an empty string when there is none.
	 */
	public String findNextVisitDate(String visitDate,int PhysicianID,int LegalEntityID) {
		
		String nextVisitDate 		= "";
		// The ids are written into the SQL text, while the date is bound as ?1. Sorting on the
		// rebuilt yyyy-MM-dd date puts the nearest one first. For example, with visitDate
		// "10-05-2021" and pending visits on "20-05-2021" and "12-05-2021", the first row is
		// "12-05-2021".
		String query				=	 " select Activity.Date as NVDate "
										+" FROM PhysicianFrequency INNER JOIN Activity "
										+" ON PhysicianFrequency.PersonID = Activity.PersonID "
										+" AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity "
										+" ON Activity.ID = PhysicianActivity.ActivityID "
										+" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
										+" where "
										+" date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) > date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2))"
										+" and Activity.Date != '01-01-1900' "
										+" and Activity.Accomplished = 0 "
										+" and PhysicianFrequency.PhysicianID = "+PhysicianID+" and Activity.LegalEntityID = "+LegalEntityID
										+" order by date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) ";
		
		// Runs inside whatever transaction the calling list method has open, so Android treats it
		// as a nested transaction on the same connection.
		database.beginTransaction();
		final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(visitDate)});
		try {
			// moveToFirst on an empty cursor returns false without throwing. The count check then
			// keeps the default empty string.
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				// Only the first, earliest row is used. Later matches are ignored.
				nextVisitDate = cursor.getString(cursor.getColumnIndex("NVDate"));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// A failure leaves nextVisitDate empty and skips setTransactionSuccessful.
			// endTransaction and the cursor close still run in finally.
			e.printStackTrace();
		} finally {
			database.endTransaction();
			cursor.close();
		}
	
		return nextVisitDate;
	}
	
	/**
	 * The department counterpart of findNextVisitDate: the earliest pending activity dated
	 * strictly after visitDate for this speciality and legal entity, or an empty string if there
	 * is none.
	 */
	public String findNextDepartmentVisitDate(String visitDate,int AffiliationSpecialityID,int LegalEntityID) {
		
		String nextVisitDate 		= "";
		// Joins DepartmentFrequency to DepartmentActivity on speciality and legal entity only,
		// with no PersonID condition. This query has no clause excluding 01-01-1900, but because
		// of the strict greater-than test a sentinel row can only match when visitDate is earlier
		// than 1900.
		String query				=	 " select Activity.Date as NVDate "
										+" FROM     DepartmentFrequency INNER JOIN " 
										+" DepartmentActivity ON DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID AND " 
										+" DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID INNER JOIN "
										+" Activity ON DepartmentActivity.ActivityID = Activity.ID "
										+" where "
										+" date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) > date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) "
										+" and Activity.Accomplished = 0 "
										+" and DepartmentFrequency.LegalEntityID = "+LegalEntityID+" and DepartmentFrequency.SpecialityID = "+AffiliationSpecialityID
										+" order by date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) ";
		
		database.beginTransaction();
		final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(visitDate)});
		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				nextVisitDate = cursor.getString(cursor.getColumnIndex("NVDate"));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			cursor.close();
		}
	
		return nextVisitDate;
	}
	
	/**
	 * Lists physician activities whose date is the 01-01-1900 sentinel with Void = 1, with no date
	 * range. readVisit turns each of their dates into "Unplanned" and still looks up a next
	 * pending date for each.
	 */
	public ArrayList<PhysicianVisitRecord> listUnplannedPhysicianVisits() {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		
		String query			=	 " SELECT "
									+" PhysicianFrequency.PhysicianID as PhysicianID, "
									+" PhysicianFrequency.PhysicianFirstName as PhysicianFirstName, "
									+" PhysicianFrequency.PhysicianSecondName as PhysicianSecondName , "
									+" PhysicianFrequency.PhysicianThirdName as PhysicianThirdName, "
									+" PhysicianFrequency.PhysicianFourthName as PhysicianFourthName, "
									+" PhysicianFrequency.LegalEntityID as LegalEntityID, "
									+" PhysicianFrequency.LegalEntityName as LegalEntityName , "
								
									+" PhysicianFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" PhysicianFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" PhysicianFrequency.BrickID as BrickID, "
								    +" PhysicianFrequency.BrickName as BrickName, "
								    
								    +" PhysicianFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" PhysicianFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" PhysicianFrequency.AffiliationSpecialityID as AffiliationSpecialityID,"
									+" PhysicianFrequency.AffiliationSpecialityDescription as AffiliationSpecialityDescription, "
									+" PhysicianFrequency.AffiliationSpecialityShortDescription as AffiliationSpecialityShortDescription, "
									+" PhysicianFrequency.Class as Class , "
									
									+" PhysicianFrequency.PhysicianValue as PhysicianValue, "
									
									+" PhysicianFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" PhysicianFrequency.PersonID, "
									+" Activity.Saved  , "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" Activity.ActType as ActType, "
									+" activity.accomplished as visitStatus, "
									+" 0 as nextvisitDate "
									
									+" FROM PhysicianFrequency INNER JOIN Activity "
									+" ON PhysicianFrequency.PersonID = Activity.PersonID "
									+" AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity "
									+" ON Activity.ID = PhysicianActivity.ActivityID "
									+" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID"
									+" Where Activity.Date = '01-01-1900' AND Activity.Void = 1";
		// If the first open throws, it tries once more directly through the helper. An exception
		// from that second attempt is not caught here and leaves the method.
		try {
			openDatabase();
		} catch (Exception e) {
			database =  helper.openDatabase();
		}
		// Wraps the read and all of readVisit's nested lookups in one transaction. It is marked
		// successful only if every row maps without an exception.
		database.beginTransaction();
		// A null argument array is allowed because this query has no placeholders.
		final Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				results.add(readVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			// cursor is final and was assigned before the try, so by the time this check runs it
			// already holds the rawQuery result.
			if(cursor != null){
				cursor.close();
			}
		}
		closeDatabase();

		return results;
	}
	
	/**
	 * Same physician join and date-range rebuild as listVisits, restricted to accomplished
	 * activities (accomplished = 1) with Void = 1. Both bounds are dd-MM-yyyy and inclusive.
	 */
	public ArrayList<PhysicianVisitRecord> listAccomplishedPhysicianVisits(String startDate, String endDate) {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		String query			=	 " SELECT "
									+" PhysicianFrequency.PhysicianID as PhysicianID, "
									+" PhysicianFrequency.PhysicianFirstName as PhysicianFirstName, "
									+" PhysicianFrequency.PhysicianSecondName as PhysicianSecondName , "
									+" PhysicianFrequency.PhysicianThirdName as PhysicianThirdName, "
									+" PhysicianFrequency.PhysicianFourthName as PhysicianFourthName, "
									+" PhysicianFrequency.LegalEntityID as LegalEntityID, "
									+" PhysicianFrequency.LegalEntityName as LegalEntityName , "
								
									+" PhysicianFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" PhysicianFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" PhysicianFrequency.BrickID as BrickID, "
								    +" PhysicianFrequency.BrickName as BrickName, "
								    
								    +" PhysicianFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" PhysicianFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" PhysicianFrequency.AffiliationSpecialityID as AffiliationSpecialityID,"
									+" PhysicianFrequency.AffiliationSpecialityShortDescription as AffiliationSpecialityShortDescription, "
									+" PhysicianFrequency.AffiliationSpecialityDescription as AffiliationSpecialityDescription, "
									+" PhysicianFrequency.Class as Class , "
									
									+" PhysicianFrequency.PhysicianValue as PhysicianValue, "
									
									+" PhysicianFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" PhysicianFrequency.PersonID, "
									+" Activity.Date as visitDate, "
									+" Activity.Saved  , "
									+" Activity.TimeFrom as visitTime, "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM PhysicianFrequency INNER JOIN Activity "
									+" ON PhysicianFrequency.PersonID = Activity.PersonID "
									+" AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity "
									+" ON Activity.ID = PhysicianActivity.ActivityID "
									+" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
									+" where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
									+" AND activity.accomplished = 1"
									+" AND activity.Void = 1 ";
		// Unlike listVisits, this reads inside a transaction, and readVisit's per-row lookups nest
		// inside it.
		openDatabase();
		database.beginTransaction();
		final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
		try {
			while (cursor.moveToNext()) {
				results.add(readVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// On a mapping error the transaction is not marked successful. The list gathered so
			// far is returned once finally has ended the transaction and closed the cursor.
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			if(cursor != null){
				cursor.close();
			}
		}
		closeDatabase();

		return results;
	}
	
	/**
	 * Same shape as listAccomplishedPhysicianVisits but keeps only pending activities
	 * (accomplished = 0) with Void = 1, inclusive between the two dd-MM-yyyy bounds.
	 */
	public ArrayList<PhysicianVisitRecord> listPendingPhysicianVisits(String startDate, String endDate) {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		// This select takes PhysicianFrequency.LegalEntityTypeDescription under the
		// LegalEntityTypeDescription alias, whereas listVisits, listUnplannedPhysicianVisits and
		// listAccomplishedPhysicianVisits take LegalEntityTypeShortDescription under it.
		String query			=	 " SELECT "
									+" PhysicianFrequency.PhysicianID as PhysicianID, "
									+" PhysicianFrequency.PhysicianFirstName as PhysicianFirstName, "
									+" PhysicianFrequency.PhysicianSecondName as PhysicianSecondName , "
									+" PhysicianFrequency.PhysicianThirdName as PhysicianThirdName, "
									+" PhysicianFrequency.PhysicianFourthName as PhysicianFourthName, "
									+" PhysicianFrequency.LegalEntityID as LegalEntityID, "
									+" PhysicianFrequency.LegalEntityName as LegalEntityName , "
								
									+" PhysicianFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" PhysicianFrequency.LegalEntityTypeDescription as LegalEntityTypeDescription, "
								
								    +" PhysicianFrequency.BrickID as BrickID, "
								    +" PhysicianFrequency.BrickName as BrickName, "
								    
								    +" PhysicianFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" PhysicianFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" PhysicianFrequency.AffiliationSpecialityID as AffiliationSpecialityID,"
									+" PhysicianFrequency.AffiliationSpecialityDescription as AffiliationSpecialityDescription, "
									+" PhysicianFrequency.AffiliationSpecialityShortDescription as AffiliationSpecialityShortDescription, "
									+" PhysicianFrequency.Class as Class , "
									
									+" PhysicianFrequency.PhysicianValue as PhysicianValue, "
									
									+" PhysicianFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" PhysicianFrequency.PersonID, "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" Activity.Saved  , "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM PhysicianFrequency INNER JOIN Activity "
									+" ON PhysicianFrequency.PersonID = Activity.PersonID "
									+" AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity "
									+" ON Activity.ID = PhysicianActivity.ActivityID "
									+" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
									+" where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
									+" AND activity.accomplished = 0"
									+" AND Activity.Void = 1";
		
		// Same single retry as listUnplannedPhysicianVisits. A failure on the second attempt
		// propagates to the caller.
		try {
			openDatabase();
		} catch (Exception e) {
			database =  helper.openDatabase();
		}
		
		database.beginTransaction();
		final Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
		try {
			while (cursor.moveToNext()) {
				results.add(readVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			if(cursor != null){
				cursor.close();
			}
		}
		closeDatabase();

		return results;
	}
	
	/**
	 * Lists department activities in the inclusive dd-MM-yyyy range that are accomplished with
	 * Void = 1. Each row is mapped by readDepartmentVisit, which also finds the next pending date
	 * for the same speciality and legal entity.
	 */
	public ArrayList<PhysicianVisitRecord> listAccomplishedDepartmentVisits(String startDate, String endDate) {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
	
		// The aliases here are the ones readDepartmentVisit expects. SpecialityID becomes
		// AffiliationSpecialityID, DepartmentShortDescription becomes
		// AffiliationSpecialityDescription, ClassDescription becomes Class, and
		// DepartmentDescription keeps its own name. Activity is joined on person and legal entity,
		// and DepartmentActivity on activity, legal entity and speciality.
		String query			=	 " SELECT "
									+" DepartmentFrequency.LegalEntityID as LegalEntityID, "
									+" DepartmentFrequency.LegalEntityName as LegalEntityName , "
								
									+" DepartmentFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" DepartmentFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" DepartmentFrequency.BrickID as BrickID, "
								    +" DepartmentFrequency.BrickName as BrickName, "
								    
								    +" DepartmentFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" DepartmentFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" DepartmentFrequency.SpecialityID as AffiliationSpecialityID,"
									+" DepartmentFrequency.DepartmentShortDescription as AffiliationSpecialityDescription, "
									+" DepartmentFrequency.ClassDescription as Class , "
									
									+" DepartmentFrequency.DepartmentDescription , "
									
									+" DepartmentFrequency.PhysicianValue as PhysicianValue, "
									
									+" DepartmentFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" Activity.Saved  , "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM DepartmentFrequency "
									+" INNER JOIN Activity "
									+" ON DepartmentFrequency.PersonID = Activity.PersonID "
									+" AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity "
									+" ON Activity.ID = DepartmentActivity.ActivityID "
									+" AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID "
									+" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
									+" where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
									+" AND activity.accomplished = 1 and activity.Void = 1";
		openDatabase();
		database.beginTransaction();
		// Declared before the try so that an exception thrown by rawQuery itself is caught,
		// leaving cursor null. That is what the null check in finally is for.
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
			while (cursor.moveToNext()) {
				results.add(readDepartmentVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			if(cursor != null){
				cursor.close();
			}
		}
		// Runs after finally has ended the transaction, so the connection is handed back to the
		// helper with no transaction open.
		closeDatabase();
		return results;
	}
	
	/**
	 * Identical joins and aliases to listAccomplishedDepartmentVisits. Only the filter differs,
	 * keeping pending department activities (accomplished = 0) with Void = 1 between the two
	 * inclusive dd-MM-yyyy bounds.
	 */
	public ArrayList<PhysicianVisitRecord> listPendingDepartmentVisits(String startDate, String endDate) {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		String query			=	 " SELECT "
									+" DepartmentFrequency.LegalEntityID as LegalEntityID, "
									+" DepartmentFrequency.LegalEntityName as LegalEntityName , "
								
									+" DepartmentFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" DepartmentFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" DepartmentFrequency.BrickID as BrickID, "
								    +" DepartmentFrequency.BrickName as BrickName, "
								    
								    +" DepartmentFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" DepartmentFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" DepartmentFrequency.SpecialityID as AffiliationSpecialityID,"
									+" DepartmentFrequency.DepartmentShortDescription as AffiliationSpecialityDescription, "
									+" DepartmentFrequency.ClassDescription as Class , "
									
									+" DepartmentFrequency.DepartmentDescription , "
									
									+" DepartmentFrequency.PhysicianValue as PhysicianValue, "
									
									+" DepartmentFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" Activity.Saved  , "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM DepartmentFrequency "
									+" INNER JOIN Activity "
									+" ON DepartmentFrequency.PersonID = Activity.PersonID "
									+" AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity "
									+" ON Activity.ID = DepartmentActivity.ActivityID "
									+" AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID "
									+" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
									+" where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
									+" AND activity.accomplished = 0 AND Activity.Void = 1";
		openDatabase();
		database.beginTransaction();
		Cursor cursor = null;
		try {
			// Both parameters are bound even though each one appears three times in the where
			// clause, because ?1 and ?2 are numbered.
			cursor = database.rawQuery(query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
			while (cursor.moveToNext()) {
				results.add(readDepartmentVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			if(cursor != null){
				cursor.close();
			}
		}
		closeDatabase();

		return results;
	}

	/**
	 * Department counterpart of listUnplannedPhysicianVisits: sentinel-dated (01-01-1900)
	 * department activities with Void = 1, with no date range. Their dates stay as 01-01-1900 in
	 * the records because readDepartmentVisit does not replace the sentinel.
	 */
	public ArrayList<PhysicianVisitRecord> listUnplannedDepartmentVisits() {
		ArrayList<PhysicianVisitRecord> results = new ArrayList<PhysicianVisitRecord>();
		
		String query			=	 " SELECT "
									+" DepartmentFrequency.LegalEntityID as LegalEntityID, "
									+" DepartmentFrequency.LegalEntityName as LegalEntityName , "
								
									+" DepartmentFrequency.LegalEntityTypeID as LegalEntityTypeID, "
									+" DepartmentFrequency.LegalEntityTypeShortDescription as LegalEntityTypeDescription, "
								
								    +" DepartmentFrequency.BrickID as BrickID, "
								    +" DepartmentFrequency.BrickName as BrickName, "
								    
								    +" DepartmentFrequency.AffiliationTypeID as AffiliationTypeID, "
									+" DepartmentFrequency.AffiliationTypeName as AffiliationTypeName,  "
									
									+" DepartmentFrequency.SpecialityID as AffiliationSpecialityID,"
									+" DepartmentFrequency.DepartmentShortDescription as AffiliationSpecialityDescription, "
									+" DepartmentFrequency.ClassDescription as Class , "
									
									+" DepartmentFrequency.DepartmentDescription , "
									
									+" DepartmentFrequency.PhysicianValue as PhysicianValue, "
									
									+" DepartmentFrequency.Frequency, "

									+" Activity.ID AS ActivityID,  "
									+" Activity.Date as visitDate, "
									+" Activity.TimeFrom as visitTime, "
									+" Activity.Saved  , "
									+" activity.accomplished as visitStatus, "
									+" Activity.ActType as ActType, "
									+" 0 as nextvisitDate "
									
									+" FROM DepartmentFrequency "
									+" INNER JOIN Activity "
									+" ON DepartmentFrequency.PersonID = Activity.PersonID "
									+" AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity "
									+" ON Activity.ID = DepartmentActivity.ActivityID "
									+" AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID "
									+" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID"
									+" Where Activity.Date = '01-01-1900' AND Activity.Void = 1";
		// Opens without the retry used by the physician list methods, so an exception from
		// openDatabase leaves this method directly.
		openDatabase();
		database.beginTransaction();
		// Assigned before the try. If rawQuery throws, the transaction begun just above is not
		// ended here, because the finally block belongs to the following try.
		final Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				results.add(readDepartmentVisit(cursor));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			database.endTransaction();
			if(cursor != null){
				cursor.close();
			}
		}
		// As in the other list methods, the connection closes only after the transaction has ended
		// and the cursor is closed.
		closeDatabase();

		return results;
	}
}
