/*
 * Reads visit records from the local SQLite database and turns them into Visit lists, counts and
 * value sums. Activity rows are joined to PhysicianFrequency or DepartmentFrequency through
 * PhysicianActivity, DepartmentActivity or GroupVisitPhysician. Each query method opens the
 * helper's database into the database field, runs one or more raw queries, closes its cursors and
 * then calls closeDatabase. Rows are mapped by toPhysicianVisit or toDepartmentVisit, so every
 * query must select the column names those two read. Filtered queries bind their list values
 * through placeholders and filterArgs. attachNextCallObjectives then fills each visit's objective
 * text through the private lookup methods, each of which opens and closes the database itself.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Frame;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * An instance holds the helper, the handle from its latest open and the context. Every query
 * method replaces the handle when it starts, so calls on one instance that overlap in time share
 * that field rather than each having its own.
 */
@SuppressWarnings("unused")
public class TargetVisitDao {

	/**
	 * Obtained from MedRepDatabaseHelper.getInstance in the constructor; every open and close in
	 * this class goes through it, and closeDatabase only acts when it is set.
	 */
	private MedRepDatabaseHelper dbHelper;
	/**
	 * Set by openDatabase at the start of each query method and read by the transaction and
	 * rawQuery calls that follow; closeDatabase does not clear it, so it still refers to the last
	 * handle after a method returns.
	 */
	private SQLiteDatabase database;	
	/**
	 * Used to read the user id from the "sp_medicalrep_data" shared preferences in the filtered
	 * own and other queries, and to build the DAOs that attachNextCallObjectives creates per
	 * visit.
	 */
	private Context context;
	
	/**
	 * Opens the database.
	 */
	public void openDatabase() {
		// Overwrites the shared field, so every query must be issued after this call and before
		// closeDatabase within the same method.
		database = dbHelper.openDatabase();
	}
	
	/**
	 * Closes the database if a helper is present.
	 */
	public void closeDatabase() {
		// Only the helper is closed here; the database field keeps the handle, and the next
		// openDatabase call replaces it.
		if(null != dbHelper) {
			dbHelper.closeDatabase();
		}
	}


	/**
	 * Only stores the helper and the context; no database is opened until one of the query methods
	 * runs.
	 */
	public TargetVisitDao(Context context) {
		super();
		this.dbHelper = MedRepDatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Counts joined rows for activities with Void = 1 that match a physician target, individually
	 * and through group visits. The first aggregate has no GROUP BY, so it always returns exactly
	 * one row and the loop just takes it. The group query returns one row per activity holding
	 * that activity's joined-row count, and those are added. Example: 4 individual rows plus group
	 * rows of 3 and 2 gives 9. With no matches at all the first row holds 0 and the group query
	 * returns no rows.
	 */
	public int countVoidActivities(){
		// If openDatabase throws, the open is tried once more directly on the helper; a second
		// failure propagates to the caller before any transaction starts.
		try {
			openDatabase();
		} catch (Exception e) {
			database = dbHelper.openDatabase();
		}
		// Both reads run in one transaction that is marked successful only after both loops
		// finish; endTransaction in the finally block ends it whether or not a query threw.
		database.beginTransaction();
		int count = 0; 
		
		// Activity matches PhysicianFrequency on PersonID and LegalEntityID and PhysicianActivity
		// on activity and physician id, so Count(Activity.ID) counts one per joined row; DISTINCT
		// applies to the single result row and has no effect on the number.
		String query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
		"\t FROM PhysicianFrequency INNER JOIN Activity " +
		"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
		"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
		"\t INNER JOIN PhysicianActivity " +
		"\tON Activity.ID = PhysicianActivity.ActivityID " + 
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 ";

		// No arguments are bound because this SQL holds no ? marks.
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				// Assignment rather than addition, because this single row is the starting total.
				count = cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}
			// Add count for group visits

			query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
					"\t FROM PhysicianFrequency INNER JOIN Activity " +
					"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
					"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
					"\t INNER JOIN GroupVisitPhysician " +
					"\tON Activity.ID = GroupVisitPhysician.ActivityID " +
					" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 " +
					"Group By Activity.ID ";

			// The first cursor has to be closed here before the variable is reused, since the
			// finally block only closes whichever cursor the variable holds last.
			cursor.close();
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// GROUP BY Activity.ID turns this into one row per group activity, each holding
				// its own joined-row count, so the loop accumulates; an empty result adds nothing.
				count = count + cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}


			// Marks the read transaction successful only when both queries and loops completed
			// without throwing.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return count;
	}	
		
	/**
	 * Same idea as countVoidActivities but restricted to CreatedBy = 1, and with a department part
	 * between the physician and group parts. The total is physician count plus department count
	 * plus the summed per-activity group counts; for example 3 + 2 + (1 + 2) = 8. A failing
	 * openDatabase is not retried here, so its exception reaches the caller.
	 */
	public int countOwnVoidActivities(){
		// Unlike countVoidActivities there is no retry around this open.
		openDatabase();
		database.beginTransaction();
		int count = 0; 
		
		// CreatedBy is compared with the literal 1 in this method, whereas the filtered methods
		// compare it with the user id read from shared preferences.
		String query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
		"\t FROM PhysicianFrequency INNER JOIN Activity " +
		"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
		"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
		"\t INNER JOIN PhysicianActivity " +
		"\tON Activity.ID = PhysicianActivity.ActivityID " + 
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1 ";

		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				// The ungrouped aggregate yields one row, so this sets the starting total.
				count = cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}			
			
			// Released before the department query reuses the cursor variable.
			cursor.close();
			// Department rows match Activity on PersonID and LegalEntityID through
			// DepartmentFrequency and on SpecialityID through DepartmentActivity; this aggregate
			// again returns exactly one row.
			query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
			"\t FROM DepartmentFrequency INNER JOIN Activity " +
			"\t ON DepartmentFrequency.PersonID = Activity.PersonID " +
			"\t AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
			"\t INNER JOIN DepartmentActivity " +
			"\tON Activity.ID = DepartmentActivity.ActivityID " + 
			" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy = 1 ";

			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Adds the single department count onto the physician count.
				count = count + cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			cursor.close();
			// Add group visits
			query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
					"\t FROM PhysicianFrequency INNER JOIN Activity " +
					"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
					"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
					"\t INNER JOIN GroupVisitPhysician " +
					"\tON Activity.ID = GroupVisitPhysician.ActivityID " +
					" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1 " +
					"Group By Activity.ID ";

			// The group query groups by activity, so this may return zero, one or many rows.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Each row adds one activity's joined-row count, e.g. an activity linked to two
				// matching group physicians adds 2.
				count = count + cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return count;
	}
		
	/**
	 * Adds PhysicianValue over the same three joins as countOwnVoidActivities, so a frequency row
	 * contributes its value once per joined activity row. The two ungrouped SUM queries each
	 * return a single row, whose value is NULL when nothing matches; the grouped one returns one
	 * sum per activity. Example: physician sum 10.5, department sum 4, group rows 2 and 1.5 give
	 * 18.
	 */
	public double sumOwnPhysicianValues(){		
		openDatabase();
		database.beginTransaction();
		// A double, because PhysicianValue sums can have a fractional part.
		double count = 0; 
		
		// The sum is aliased ActivityID so that the same column name is read in all three loops.
		String query = "SELECT   Sum(PhysicianFrequency.PhysicianValue) AS ActivityID " +
		"\t FROM PhysicianFrequency INNER JOIN Activity  " +
		"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
		"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
		"\t INNER JOIN PhysicianActivity " +
		"\tON Activity.ID = PhysicianActivity.ActivityID " +
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1 ";

		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				// Assignment, not +=, because this is the first of the three parts.
				count = cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}			
			
			cursor.close();
			// The department part sums DepartmentFrequency.PhysicianValue with the same CreatedBy
			// = 1 restriction.
			query = "SELECT   Sum(DepartmentFrequency.PhysicianValue) AS ActivityID " +
			"\t FROM DepartmentFrequency INNER JOIN Activity  " +
			"\t ON DepartmentFrequency.PersonID = Activity.PersonID " +
			"\t AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
			"\t INNER JOIN DepartmentActivity " +
			"\tON Activity.ID = DepartmentActivity.ActivityID " +
			" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy = 1 ";
			
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Adds the single department sum onto the physician sum.
				count += cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			cursor.close();
			// Add group visits
			query = "SELECT   Sum(PhysicianFrequency.PhysicianValue) AS ActivityID " +
				"\t FROM PhysicianFrequency INNER JOIN Activity  " +
				"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "  +
				"\t INNER JOIN GroupVisitPhysician " +
				"\tON Activity.ID = GroupVisitPhysician.ActivityID " +
				" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1 Group By Activity.ID ";
			
			// Group rows come back one per activity, each holding the sum of its matched
			// physicians' values.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// For example, a group activity with two matched physicians valued 1.5 and 2 adds
				// 3.5 here.
				count += cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}			


			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return count;
	}		
		
	/**
	 * Counts Void = 1 activities whose CreatedBy is not 1 in three parts: individual physician
	 * matches, department matches, and a third count read from Activity alone restricted to
	 * ActType 5. The third query groups by Activity.ID, so each such activity adds the number of
	 * Activity rows sharing its ID. Example: 5 physician rows, 2 department rows and three ActType
	 * 5 activities give 5 + 2 + 3 = 10 when those IDs are unique. This count has no
	 * GroupVisitPhysician part.
	 */
	public int countOtherVoidActivities(){
		openDatabase();
		database.beginTransaction();
		int count = 0; 
		
		// Same joins as countOwnVoidActivities, with the CreatedBy condition inverted to != 1.
		String query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
		"\t FROM PhysicianFrequency INNER JOIN Activity " +
		"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
		"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
		"\t INNER JOIN PhysicianActivity " +
		"\tON Activity.ID = PhysicianActivity.ActivityID " +
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy != 1 ";
		
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				// The ungrouped aggregate returns exactly one row, which sets the starting total.
				count = cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}			
			
			// The department query is built before the first cursor is closed; only the order of
			// close and rawQuery matters for releasing it.
			query = "SELECT  DISTINCT  Count(Activity.ID) AS ActivityID " +
			"\t FROM DepartmentFrequency INNER JOIN Activity " +
			"\t ON DepartmentFrequency.PersonID = Activity.PersonID " +
			"\t AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
			"\t INNER JOIN DepartmentActivity " +
			"\tON Activity.ID = DepartmentActivity.ActivityID " + 
			" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy != 1 ";
			
			// Closed before reassignment so the physician cursor is released before the department
			// query runs.
			cursor.close();
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				count += cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			cursor.close();
			// This part reads Activity without any frequency join, so an ActType 5 activity is
			// counted even when no physician or department target matches it.
			query = "SELECT   Count(Activity.ID) AS ActivityID " +
					"FROM activity " +
					"Where Activity.Void = 1 and Activity.CreatedBy != 1 and Activity.Acttype = 5 " +
					"Group By Activity.ID";

			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Each grouped row adds one activity's row count; an empty result adds nothing.
				count += cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return count;
	}	
	
	/**
	 * Mirror of sumOwnPhysicianValues for CreatedBy other than 1, adding physician, department and
	 * per-activity group sums in that order. It opens the database with the same single retry as
	 * countVoidActivities, so a first open failure is absorbed once.
	 */
	public double sumOtherPhysicianValues(){
		
		// Any Exception from the first open triggers one direct retry on the helper; a second
		// failure propagates.
		try {
			openDatabase();
		} catch (Exception e) {
			database = dbHelper.openDatabase();
		}
		database.beginTransaction();
		double count = 0; 
		
		// Ungrouped SUM, so exactly one row comes back, NULL-valued when there are no matches.
		String query = "SELECT   Sum(PhysicianFrequency.PhysicianValue) AS ActivityID " +
		"\t FROM PhysicianFrequency INNER JOIN Activity " +
		"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
		"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
		"\t INNER JOIN PhysicianActivity  " +
		"\tON Activity.ID = PhysicianActivity.ActivityID " +
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy != 1 ";
				
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				count = cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}			
			
			cursor.close();
			query = "SELECT   Sum(DepartmentFrequency.PhysicianValue) AS ActivityID " +
			"\t FROM DepartmentFrequency INNER JOIN Activity " +
			"\t ON DepartmentFrequency.PersonID = Activity.PersonID " +
			"\t AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
			"\t INNER JOIN DepartmentActivity  " +
			"\tON Activity.ID = DepartmentActivity.ActivityID " +
			" AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy != 1 ";
			
			// Adds the single department sum onto the running total.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				count += cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}

			cursor.close();
			// Add group visits
			query = "SELECT   Sum(PhysicianFrequency.PhysicianValue) AS ActivityID " +
					"\t FROM PhysicianFrequency INNER JOIN Activity " +
					"\t ON PhysicianFrequency.PersonID = Activity.PersonID " +
					"\t AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
					"\t INNER JOIN GroupVisitPhysician  " +
					"\tON Activity.ID = GroupVisitPhysician.ActivityID " +
					" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy != 1 " +
					"Group By Activity.ID ";

			// Group sums come back one row per activity and are accumulated by the loop below.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				count += cursor.getDouble(cursor.getColumnIndexOrThrow("ActivityID"));
			}


			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return count;
	}
	
	/**
	 * Returns every Void = 1 activity joined to a physician target, individual visits first and
	 * then group visits, each row mapped by toPhysicianVisit. DISTINCT covers all selected
	 * columns, so an activity linked to two physicians yields two visits. In the group query GROUP
	 * BY keeps one row per activity, and SQLite takes that row's physician columns from one of the
	 * activity's matching rows.
	 */
	public ArrayList<Visit> getPhysicianVisits() {
		
		// The list is filled in query order and returned even when empty; callers receive the same
		// list the loops added to.
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// The alias list must name every column toPhysicianVisit reads, because
		// getColumnIndexOrThrow throws on any missing name; AffiliationTypeID is selected as well,
		// although the mapper does not read it.
		String query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
			"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class, Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,   Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus  FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 ";

					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				// Each row becomes its own Visit; no merging by activity id happens in Java.
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			// Add group visits

			query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class, Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,   Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus  FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN GroupVisitPhysician "
					+ " ON Activity.ID = GroupVisitPhysician.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 Group By Activity.ID ";
			// Releases the individual-visit cursor before the variable receives the group cursor,
			// which the finally block then closes.
			cursor.close();



			// No arguments are bound; all conditions are written into the SQL text.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}

			// Reached only when both loops finished, so a failure in either leaves the transaction
			// unmarked when the finally block ends it.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
	}	
	
	/**
	 * Collects Void = 1 visits whose CreatedBy is not 1 in three passes: individual physician
	 * visits, department visits, then group visits, in that order in the list. Department rows go
	 * through toDepartmentVisit, so those entries carry the department description in the
	 * first-name field and have no physician id or date set. Physician and group rows go through
	 * toPhysicianVisit.
	 */
	public ArrayList<Visit> getOtherPhysicianVisits() {		
		
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// Same select list as getPhysicianVisits so toPhysicianVisit finds all its columns.
		String query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
			"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class, Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,    Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy != 1  ";

					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			
			// DepartmentFrequency.* has to supply every department column toDepartmentVisit reads,
			// such as DepartmentDescription, SpecialityID and ClassDescription; only the Activity
			// columns are listed here by alias.
			query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, Activity.Saved AS Saved, " + 
					"Activity.Accomplished AS Accomplished, " +
					"DepartmentFrequency.* ,   " +
					"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
					"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus " +					
					" FROM DepartmentFrequency INNER JOIN Activity "
					+ " ON DepartmentFrequency.PersonID = Activity.PersonID "
					+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN DepartmentActivity "
					+ " ON Activity.ID = DepartmentActivity.ActivityID "
					+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy != 1  ";
			// Closes the physician cursor before the department query is assigned to the same
			// variable.
			cursor.close();

					
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Department rows use the department mapper, which reads different column names
				// from the physician one.
				Visit targetVisit = toDepartmentVisit(cursor);
				targetVisits.add(targetVisit);
			}

			// Group visits are restricted to CreatedBy != 1 and grouped by Activity.ID, giving one
			// visit per group activity.
			query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class, Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,    Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN GroupVisitPhysician "
					+ " ON Activity.ID = GroupVisitPhysician.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy != 1 Group By Activity.ID  ";
			cursor.close();

			// The group cursor is the last one assigned and is closed by the finally block.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
	}	
	
	/**
	 * Own counterpart of getOtherPhysicianVisits: the same three passes and mappers with CreatedBy
	 * = 1. The list holds individual physician visits, then department visits, then one visit per
	 * group activity.
	 */
	public ArrayList<Visit> getOwnPhysicianVisits() {		
		
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// The CreatedBy literal here is 1, not the user id from shared preferences used by the
		// filtered own methods.
		String query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
			"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,    Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1  ";

					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			
			// The department select relies on DepartmentFrequency.* for the columns the department
			// mapper reads.
			query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType , Activity.Saved AS Saved, " + 
					"Activity.Accomplished AS Accomplished , " +
					"DepartmentFrequency.* ,   " +
					"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
					"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus " +					
					" FROM DepartmentFrequency INNER JOIN Activity "
					+ " ON DepartmentFrequency.PersonID = Activity.PersonID "
					+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN DepartmentActivity "
					+ " ON Activity.ID = DepartmentActivity.ActivityID "
					+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 and Activity.CreatedBy = 1  ";
			cursor.close();

					
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				// Department entries are appended after all individual physician entries.
				Visit targetVisit = toDepartmentVisit(cursor);
				targetVisits.add(targetVisit);
			}

			// Group visits for CreatedBy = 1, one row per activity because of GROUP BY.
			query = "SELECT  DISTINCT  Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,    Activity.NotVisitedReasonID AS NotVisitedReasonID , " +
					"Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN GroupVisitPhysician "
					+ " ON Activity.ID = GroupVisitPhysician.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID Where Activity.Void = 1 and Activity.CreatedBy = 1 "
					+ " Group By Activity.ID ";
			cursor.close();


			// Group entries go last in the returned list.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
	}	
		
	/**
	 * Returns the physician visits, then the department visits, of one legal entity whose
	 * Activity.Date equals the query's fixed literal and whose Void is 1. legalEntityId is an int
	 * written into the SQL text as a number rather than bound. The two reads use separate
	 * non-exclusive transactions, and the database is closed only after both.
	 */
	public ArrayList<Visit> getUnscheduledVisitsByLegalEntity(int legalEntityId) {
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		// Only android.database.SQLException triggers the single retry here; other exceptions from
		// the open propagate.
		try {
			openDatabase();
		} catch (SQLException sql_ex) {
			database = dbHelper.openDatabase();
		}
		// beginTransactionNonExclusive starts an IMMEDIATE transaction, whereas beginTransaction,
		// used by the other methods, starts an EXCLUSIVE one.
		database.beginTransactionNonExclusive();
		
		// The legal entity filter applies to PhysicianFrequency.LegalEntityID, which the join also
		// ties to Activity.LegalEntityID.
		String query = "SELECT  DISTINCT  Activity.ID AS ActivityID , Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					"  Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  Activity.NotVisitedReasonID AS NotVisitedReasonID " +
					", Activity.NotVisitedStatus AS NotVisitedStatus  FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID" +
					" WHERE PhysicianFrequency.LegalEntityID = " + legalEntityId 
					+ " and Activity.Date = '01-01-1900' and Activity.Void = 1 ";

					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			// Commits the first transaction before the department query starts its own.
			database.setTransactionSuccessful();
		} finally {
			// Here the cursor is closed before the transaction ends, the reverse of the order used
			// in most other methods.
			cursor.close();
			database.endTransaction();
		}
		
		// The department read runs in a second transaction opened on the same handle.
		try {
			// Non-exclusive again, matching the physician read above.
			database.beginTransactionNonExclusive();
			// The same legal entity id and date literal are applied to DepartmentFrequency;
			// DepartmentFrequency.* supplies the department mapper's columns.
			String departmentQuery = "SELECT  DISTINCT  Activity.ID AS ActivityID ,Activity.Date AS Date,Activity.ActType AS ActType , " +
							"Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , " +
							"DepartmentFrequency.* ,   " +
							"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
							"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus " +					
							" FROM DepartmentFrequency INNER JOIN Activity "
							+ " ON DepartmentFrequency.PersonID = Activity.PersonID "
							+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID "
							+ " INNER JOIN DepartmentActivity "
							+ " ON Activity.ID = DepartmentActivity.ActivityID "
							+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID" +
							" WHERE DepartmentFrequency.LegalEntityID = " + legalEntityId 
							+ " and Activity.Date = '01-01-1900' and Activity.Void = 1 ";

							
			// Reuses the cursor variable; the first cursor was already closed in the previous
			// finally block.
			cursor = database.rawQuery(departmentQuery, null);
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor);
				targetVisits.add(targetVisit);
			}
			
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}			
		// Reached only when both transactions completed; an exception from either leaves before
		// this line.
		closeDatabase();
		return targetVisits;
	}	
	
	/**
	 * Returns individual physician visits whose Activity.Date equals the fixed literal and whose
	 * Void is 1. Unlike getScheduledVisits there is no group-visit pass, so group activities do
	 * not appear in this list.
	 */
	public ArrayList<Visit> getUnscheduledVisits() {
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// DISTINCT over all selected columns removes exact duplicate rows only; an activity with
		// two matching physicians still yields two visits.
		String query = "SELECT DISTINCT   Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					"  Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,   Activity.NotVisitedReasonID AS NotVisitedReasonID " +
					", Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
					 " Where Activity.Date = '01-01-1900' And Activity.Void = 1 ";

					
		// A single query, so the transaction covers just this read.
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }
	
	/**
	 * Returns physician visits whose Activity.Date is not the fixed literal and whose Void is 1,
	 * then group visits under the same date rule, one per activity. Because != with a NULL Date
	 * evaluates to NULL, an activity with no date appears neither here nor in
	 * getUnscheduledVisits.
	 */
	public ArrayList<Visit> getScheduledVisits() {
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// The date condition is the inverse of getUnscheduledVisits, so the two lists split the
		// matched activities that have a date.
		String query = "SELECT DISTINCT   Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					"  Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  Activity.NotVisitedReasonID AS NotVisitedReasonID " +
					", Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN PhysicianActivity "
					+ " ON Activity.ID = PhysicianActivity.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
					 " Where Activity.Date != '01-01-1900' And Activity.Void = 1 ";

					
		// Individual visits are mapped and added before the group query runs.
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
			// Add group visits

			query = "SELECT DISTINCT   Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					"  Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  Activity.NotVisitedReasonID AS NotVisitedReasonID " +
					", Activity.NotVisitedStatus AS NotVisitedStatus " +
					" FROM PhysicianFrequency INNER JOIN Activity "
					+ " ON PhysicianFrequency.PersonID = Activity.PersonID "
					+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+ " INNER JOIN GroupVisitPhysician "
					+ " ON Activity.ID = GroupVisitPhysician.ActivityID "
					+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID " +
					" Where Activity.Date != '01-01-1900' And Activity.Void = 1 Group By Activity.ID ";
			cursor.close();


			// The group query replaces the closed individual cursor; the finally block closes this
			// one.
			cursor = database.rawQuery(query, null);
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }
		
	/**
	 * Returns physician visits whose Activity.Date equals the given text exactly, with Void = 1
	 * and no transaction. The comparison is a plain string match, so the caller must pass the same
	 * format stored in Activity. These implicit joins match PhysicianFrequency on PhysicianID and
	 * LegalEntityID but not on PersonID, unlike the INNER JOIN queries above.
	 */
	public ArrayList<Visit> getVisitsOnDate(String date) {		
		// The log tag and message are the same text used by several other methods here.
		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		// Lowercase distinct works the same as DISTINCT in SQLite; it removes only exact duplicate
		// rows.
		String query = "SELECT   distinct Activity.ID AS ActivityID ," +
					"Activity.Date AS Date,Activity.ActType AS ActType, " +
					"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " + 
					"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
					"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
					"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
					"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
					"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
					" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID , " +
					"  Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus " +
					" from Activity , PhysicianActivity , PhysicianFrequency " +
					" where Activity.ID  = PhysicianActivity.ActivityID AND Activity.Void = 1 " +					
					" and PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID and PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
					+" and Activity.Date = ? ";
					
		// The date is bound as an argument; String.valueOf turns a null date into the text "null",
		// which then is compared literally.
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(date) });
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }

	/**
	 * Group-visit counterpart of getVisitsOnDate: the same bound date match and implicit joins
	 * through GroupVisitPhysician, with GROUP BY giving one visit per activity. The physician
	 * columns of each row come from one of that activity's matching rows.
	 */
	public ArrayList<Visit> getGroupVisitsOnDate(String date) {
		ArrayList<Visit> targetVisits = new ArrayList<Visit>();
		openDatabase();
		// Like getVisitsOnDate, PersonID is not part of the join conditions here.
		String query = "SELECT   distinct Activity.ID AS ActivityID ," +
				"Activity.Date AS Date,Activity.ActType AS ActType, " +
				"PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished , " +
				" Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID , " +
				"  Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus " +
				" from Activity , GroupVisitPhysician , PhysicianFrequency " +
				" where Activity.ID  = GroupVisitPhysician.ActivityID AND Activity.Void = 1 " +
				" and GroupVisitPhysician.PhysicianID = PhysicianFrequency.PhysicianID and PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
				+" and Activity.Date = ?  Group By Activity.ID ";

		// The date is the only bound argument; the other conditions are written into the SQL.
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(date) });
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
	}
	
	/**
	 * Returns all Void = 1 department visits mapped by toDepartmentVisit. This join also requires
	 * DepartmentActivity.LegalEntityID to equal DepartmentFrequency.LegalEntityID, a condition the
	 * department parts of the count and sum methods do not include.
	 */
	public ArrayList<Visit> getDepartmentVisits() {		
		
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// The extra spaces inside the SQL text have no effect on the query.
		String query = "SELECT    DISTINCT    Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  ," +
					" DepartmentFrequency.* ,   " +
					"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
					"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus"+
			" FROM            DepartmentFrequency INNER JOIN Activity"
			+ " ON DepartmentFrequency.PersonID = Activity.PersonID"
			+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID"
			+ " INNER JOIN  DepartmentActivity"
			+ " ON Activity.ID = DepartmentActivity.ActivityID"
			+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID"
			+ " AND  DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID Where Activity.Void = 1 ";
			
					
		// Each row becomes a separate department Visit; no merging by activity id happens here.
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }
	
	/**
	 * Department visits whose Activity.Date equals the fixed literal and whose Void is 1, with the
	 * same three-way join as getDepartmentVisits, including the DepartmentActivity legal entity
	 * match.
	 */
	public ArrayList<Visit> getUnscheduledDepartmentVisits() {
		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// DepartmentFrequency.* must carry every department column the mapper reads by name.
		String query = "SELECT   DISTINCT " +
			"    Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType As ActType , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  ," +
					" DepartmentFrequency.* ,   " +
					"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID ,  " +
					"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus"+
			" FROM            DepartmentFrequency INNER JOIN Activity"
			+ " ON DepartmentFrequency.PersonID = Activity.PersonID"
			+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID"
			+ " INNER JOIN  DepartmentActivity"
			+ " ON Activity.ID = DepartmentActivity.ActivityID"
			+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID"
			+ " AND  DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
			 " Where Activity.Date = '01-01-1900' And Activity.Void = 1 ";
			
					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }
	
	/**
	 * Department visits whose Activity.Date is not the fixed literal and whose Void is 1; as with
	 * the physician version, a NULL Date excludes the row from both this list and the unscheduled
	 * one.
	 */
	public ArrayList<Visit> getScheduledDepartmentVisits() {
		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		database.beginTransaction();
		
		// Same select list as the unscheduled department query; only the date comparison differs.
		String query = "SELECT   DISTINCT " +
			"    Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType As ActType , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  ," +
					" DepartmentFrequency.*  " +
					", Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID , "+
					"  Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +					
			" FROM            DepartmentFrequency INNER JOIN Activity"
			+ " ON DepartmentFrequency.PersonID = Activity.PersonID"
			+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID"
			+ " INNER JOIN  DepartmentActivity"
			+ " ON Activity.ID = DepartmentActivity.ActivityID"
			+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID"
			+ " AND  DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +			
			 " Where Activity.Date != '01-01-1900' And Activity.Void = 1 ";
			
					
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
	}

	/**
	 * Department visits on the exact bound date, without a transaction and without DISTINCT, so an
	 * activity joined to several department-frequency rows yields one visit per row.
	 * DepartmentFrequency is matched on LegalEntityID and SpecialityID, not on PersonID.
	 */
	public ArrayList<Visit> getDepartmentVisitsOnDate(String date) {
		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		
		// Activity columns are aliased because toDepartmentVisit reads them by these names.
		String query = "SELECT        " +
			"Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished   ," +
					" DepartmentFrequency.*  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
					"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus "+
			" from Activity , DepartmentActivity , DepartmentFrequency " +
			" where Activity.ID  = DepartmentActivity.ActivityID AND Activity.Void = 1  " +
			" and DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID and DepartmentActivity.SpecialityID = DepartmentFrequency.SpecialityID"
			+ " and DepartmentFrequency.LegalEntityID = Activity.LegalEntityID "
			+" and Activity.Date = ? ";
					
		// A null date is bound as the text "null" by String.valueOf.
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(date) });
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
    }
		
	/**
	 * Copies the current cursor row into a new Visit by column name, so column order in the query
	 * does not matter but every name must exist. The cursor must already be positioned on a row.
	 * AffiliationSpecialityID becomes the speciality id and Class the class description; each
	 * getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, which is why
	 * every physician query repeats the same select list.
	 */
	private Visit toPhysicianVisit(Cursor cursor) {
		Visit visit = new Visit();
		// ActivityID is the alias every query gives Activity.ID.
		visit.setActivityId(cursor.getInt(cursor
				.getColumnIndexOrThrow("ActivityID")));
		visit.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
		visit.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));
		visit.setPhysicianFirstName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianFirstName")));
		visit.setPhysicianSecondName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianSecondName")));
		visit.setPhysicianThirdName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianThirdName")));
		visit.setPhysicianFourthName(cursor.getString(cursor.getColumnIndexOrThrow("PhysicianFourthName")));
		visit.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
		visit.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
		visit.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
		visit.setLegalEntityTypeShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityTypeShortDescription")));
		visit.setActType(cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
		visit.setAffiliationTypeName(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
		// The physician speciality comes from AffiliationSpecialityID, while the department mapper
		// reads SpecialityID into the same setter.
		visit.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationSpecialityID")));
		visit.setAffiliationSpecialityShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationSpecialityShortDescription")));
		visit.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
		visit.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
		visit.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
		visit.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("Frequency")));
		// The physician table's Class column fills the class description; the department mapper
		// reads ClassDescription instead.
		visit.setClassDescription(cursor.getString(cursor.getColumnIndexOrThrow("Class")));
		// Date is kept as the stored text, with no parsing.
		visit.setDate(cursor.getString(cursor.getColumnIndexOrThrow("Date")));
		visit.setAccomplished(cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
		visit.setSaved(cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
		visit.setPlannedAccompaniedVisit(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
		visit.setCoachingVisitId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));		
		visit.setNotVisitedReasonId(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
		visit.setNotVisitedStatus(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
		return visit;
	}
	
	/**
	 * Maps a department row onto the same Visit type, reusing physician-named setters.
	 * DepartmentDescription fills the first name and DepartmentShortDescription the speciality
	 * short description. It sets no physician id, no other name parts and no date, so those keep
	 * the values a new Visit starts with. Callers that mix both mappers in one list therefore get
	 * entries with different fields filled.
	 */
	private Visit toDepartmentVisit(Cursor cursor) {
		Visit visit = new Visit();
		visit.setActivityId(cursor.getInt(cursor
				.getColumnIndexOrThrow("ActivityID")));
		visit.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
		// The department description is stored in the first-name field, so lists that mix
		// department and physician entries show it where a physician name would be.
		visit.setPhysicianFirstName(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentDescription")));
		visit.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
		visit.setLegalEntityName(cursor.getString(cursor.getColumnIndexOrThrow("LegalEntityName")));
		visit.setLegalEntityTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityTypeID")));
		// getColumnIndex is used here instead of getColumnIndexOrThrow; it returns -1 rather than
		// throwing when the column is missing.
		visit.setLegalEntityTypeShortDescription(cursor.getString(cursor.getColumnIndex("LegalEntityTypeShortDescription")));
		visit.setActType(cursor.getInt(cursor.getColumnIndexOrThrow("ActType")));
		visit.setAffiliationTypeName(cursor.getString(cursor.getColumnIndexOrThrow("AffiliationTypeName")));
		visit.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
		// The department short description goes into the speciality short description field used
		// for physician rows.
		visit.setAffiliationSpecialityShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("DepartmentShortDescription")));
		visit.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
		visit.setBrickName(cursor.getString(cursor.getColumnIndexOrThrow("BrickName")));
		visit.setPhysicianValue(cursor.getDouble(cursor.getColumnIndexOrThrow("PhysicianValue")));
		visit.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("Frequency")));		
		// Department rows carry ClassDescription, whereas physician rows carry Class.
		visit.setClassDescription(cursor.getString(cursor.getColumnIndexOrThrow("ClassDescription")));	
		visit.setAccomplished(cursor.getInt(cursor.getColumnIndexOrThrow("Accomplished")));
		visit.setSaved(cursor.getInt(cursor.getColumnIndexOrThrow("Saved")));
		visit.setPlannedAccompaniedVisit(cursor.getInt(cursor.getColumnIndexOrThrow("PlannedAccompaniedVisit")));
		visit.setCoachingVisitId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
		visit.setNotVisitedReasonId(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedReasonID")));
		visit.setNotVisitedStatus(cursor.getInt(cursor.getColumnIndexOrThrow("NotVisitedStatus")));
		return visit;
	}

    /**
     * Returns physician visits whose Date equals the fixed literal and whose Void is 1, where the
     * frequency row matches all six filter lists. Each list becomes an IN clause of placeholders,
     * and filterArgs supplies values in the same order the clauses appear. An empty or null list
     * produces an empty IN list, which in SQLite matches nothing, so the result is then empty. No
     * transaction is used.
     */
    public ArrayList<Visit> getFilteredUnscheduledVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		// The database is opened only after the filter lists have been processed.
		openDatabase();
		
		// The filters sit in the ON clause of an inner join, which selects the same rows as
		// putting them in WHERE. Clause order is type, brick, affiliation type, speciality, class,
		// legal entity, and must stay in step with filterArgs.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS " +
				"Date, Activity.ActType AS ActType, PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
				" FROM            PhysicianFrequency INNER JOIN Activity ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN PhysicianActivity ON Activity.ID = PhysicianActivity.ActivityID AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID" +
				" and  PhysicianFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and PhysicianFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
                " and PhysicianFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and PhysicianFrequency.AffiliationSpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and PhysicianFrequency.Class in  ("+placeholders(arrayList_class)+") and PhysicianFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+ 
                " where  Activity.Date = '01-01-1900' And Activity.Void = 1 ";
		// filterArgs yields one string per non-null list element, which is exactly the number of ?
		// marks placeholders wrote for the same lists.
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			// Rows are mapped with the physician mapper; no DISTINCT is used, so duplicate joined
			// rows become separate visits.
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		cursor.close();
		closeDatabase();
		return targetVisits; 
				

	}

	/**
	 * Group-visit counterpart of getFilteredUnscheduledVisits: the same six IN filters and date
	 * rule, joined through GroupVisitPhysician and grouped by Activity.ID, so each matching group
	 * activity yields one visit. Empty filter lists give empty IN lists and therefore no rows.
	 */
	public ArrayList<Visit> getFilteredUnscheduledGroupVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick,
															  List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {

		StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
		StringBuilder brick_arrayList = new StringBuilder();
		StringBuilder affiliationType_arrayList = new StringBuilder();
		StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
		StringBuilder class_arrayList = new StringBuilder();
		StringBuilder legalEntityId_arrayList = new StringBuilder();
		String legalEntityTypeId = "";
		String bricks = "";
		String affiliationTypes = "";
		String affiliationSpecialities = "";
		String classes = "";
		String legalEntityIds = "";

		if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
			legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
			legalEntityTypeId = legalEntityTypeId_arrayList.toString();
		}
		if(arrayList_brick != null && arrayList_brick.size() > 0){
			brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
			bricks = brick_arrayList.toString();
		}
		if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
			affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
			affiliationTypes = affiliationType_arrayList.toString();
		}
		if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
			affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
			affiliationSpecialities = affiliationSpeciality_arrayList.toString();
		}
		if(arrayList_class != null && arrayList_class.size() > 0){
			class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
			classes = class_arrayList.toString();
		}
		if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
			legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
			legalEntityIds = legalEntityId_arrayList.toString();
		}


		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");
		ArrayList<Visit> targetVisits = new ArrayList<Visit>();
		openDatabase();

		// Placeholder order matches filterArgs; GROUP BY comes after the WHERE clause and does not
		// add arguments.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS " +
				"Date, Activity.ActType AS ActType, PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
				" FROM            PhysicianFrequency INNER JOIN Activity ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN GroupVisitPhysician ON Activity.ID = GroupVisitPhysician.ActivityID AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID" +
				" and  PhysicianFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and PhysicianFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
				" and PhysicianFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and PhysicianFrequency.AffiliationSpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
				" and PhysicianFrequency.Class in  ("+placeholders(arrayList_class)+") and PhysicianFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
				" where  Activity.Date = '01-01-1900' And Activity.Void = 1 Group By Activity.ID ";
		// The same argument array as the individual variant, since the clauses are identical.
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		cursor.close();
		closeDatabase();
		return targetVisits;


	}

    /**
     * Filtered physician visits with Void = 1 created by the current user, with no date condition.
     * The user id comes from shared preferences, and the six IN filters bind through placeholders
     * and filterArgs as in the unscheduled variant.
     */
    public ArrayList<Visit> getFilteredOwnVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		// Preferences file "sp_medicalrep_data" opened in mode 0 on the application context; the
		// context must be non-null.
		SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
				"sp_medicalrep_data", 0);
		// The id stays 0 when the userName key is absent, becomes the stored userId when present,
		// and becomes -1 when userName exists but userId does not.
		int userId = 0;
		if (sp.contains("userName")) {
			userId = sp.getInt("userId", -1);
		}
		// The user id is concatenated after all placeholders, so it does not shift the positions
		// of the bound arguments.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.ActType AS ActType, Activity.Date AS Date, PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
				" FROM            PhysicianFrequency INNER JOIN Activity ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN PhysicianActivity ON Activity.ID = PhysicianActivity.ActivityID AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID" +
				" and  PhysicianFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and PhysicianFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
				" and PhysicianFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and PhysicianFrequency.AffiliationSpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and PhysicianFrequency.Class in  ("+placeholders(arrayList_class)+") and PhysicianFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
                " where Activity.Void = 1 AND Activity.CreatedBy = "+ userId +" ";
		// Bound values fill the IN lists in the order the clauses are written.
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		cursor.close();
		closeDatabase();
		return targetVisits; 
				

	}

	/**
	 * Group-visit version of getFilteredOwnVisits: same user id lookup and filters, joined through
	 * GroupVisitPhysician and grouped so each matching group activity appears once.
	 */
	public ArrayList<Visit> getFilteredOwnGroupVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick,
													  List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {

		StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
		StringBuilder brick_arrayList = new StringBuilder();
		StringBuilder affiliationType_arrayList = new StringBuilder();
		StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
		StringBuilder class_arrayList = new StringBuilder();
		StringBuilder legalEntityId_arrayList = new StringBuilder();
		String legalEntityTypeId = "";
		String bricks = "";
		String affiliationTypes = "";
		String affiliationSpecialities = "";
		String classes = "";
		String legalEntityIds = "";

		if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
			legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
			legalEntityTypeId = legalEntityTypeId_arrayList.toString();
		}
		if(arrayList_brick != null && arrayList_brick.size() > 0){
			brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
			bricks = brick_arrayList.toString();
		}
		if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
			affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
			affiliationTypes = affiliationType_arrayList.toString();
		}
		if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
			affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
			affiliationSpecialities = affiliationSpeciality_arrayList.toString();
		}
		if(arrayList_class != null && arrayList_class.size() > 0){
			class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
			classes = class_arrayList.toString();
		}
		if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
			legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
			legalEntityIds = legalEntityId_arrayList.toString();
		}


		Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");
		ArrayList<Visit> targetVisits = new ArrayList<Visit>();
		openDatabase();
		// Same three-way outcome for the id: 0 without userName, the stored value, or -1 when
		// userId is missing.
		SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
				"sp_medicalrep_data", 0);
		int userId = 0;
		if (sp.contains("userName")) {
			userId = sp.getInt("userId", -1);
		}
		// The empty string appended after userId only ends the concatenation; GROUP BY follows on
		// the next line.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.ActType AS ActType, Activity.Date AS Date, PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
				" FROM            PhysicianFrequency INNER JOIN Activity ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN GroupVisitPhysician ON Activity.ID = GroupVisitPhysician.ActivityID AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID" +
				" and  PhysicianFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and PhysicianFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
				" and PhysicianFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and PhysicianFrequency.AffiliationSpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
				" and PhysicianFrequency.Class in  ("+placeholders(arrayList_class)+") and PhysicianFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
				" where Activity.Void = 1 AND Activity.CreatedBy = "+ userId +"" +
				"  Group By Activity.ID ";
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor);
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		cursor.close();
		closeDatabase();
		return targetVisits;


	}

    /**
     * Filtered physician visits with Void = 1 whose CreatedBy differs from the current user id,
     * with no date condition. When the preferences have no userName the id is 0, so every activity
     * not created by id 0 qualifies.
     */
    public ArrayList<Visit> getFilteredOtherVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
				"sp_medicalrep_data", 0);
		int userId = 0;
		if (sp.contains("userName")) {
			userId = sp.getInt("userId", -1);
		}
		// The CreatedBy comparison is the only difference from getFilteredOwnVisits' query.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType, PhysicianFrequency.PersonID,  PhysicianFrequency.PhysicianID, PhysicianFrequency.PhysicianFirstName, " +
				"PhysicianFrequency.PhysicianSecondName, PhysicianFrequency.PhysicianThirdName, PhysicianFrequency.PhysicianFourthName, " +
				"PhysicianFrequency.LegalEntityID, PhysicianFrequency.LegalEntityName, PhysicianFrequency.LegalEntityTypeID, PhysicianFrequency.LegalEntityTypeShortDescription, " +
				"PhysicianFrequency.AffiliationTypeID, PhysicianFrequency.AffiliationTypeName,  PhysicianFrequency.AffiliationSpecialityID, " +
				"PhysicianFrequency.AffiliationSpecialityShortDescription, PhysicianFrequency.BrickID, PhysicianFrequency.BrickName, PhysicianFrequency.PhysicianValue, " +
				"PhysicianFrequency.Frequency, PhysicianFrequency.Class , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
				" FROM            PhysicianFrequency INNER JOIN Activity ON PhysicianFrequency.PersonID = Activity.PersonID " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN PhysicianActivity ON Activity.ID = PhysicianActivity.ActivityID AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID" +
				" and  PhysicianFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and PhysicianFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
                " and PhysicianFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and PhysicianFrequency.AffiliationSpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and PhysicianFrequency.Class in  ("+placeholders(arrayList_class)+") and PhysicianFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
                " where Activity.Void = 1 AND " +
				" Activity.CreatedBy != "+ userId +" ";
		// The argument order follows the IN clause order: type, brick, affiliation type,
		// speciality, class, legal entity.
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toPhysicianVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		cursor.close();
		closeDatabase();
		return targetVisits;
				

	}    

    /**
     * Department counterpart of getFilteredUnscheduledVisits. The speciality list filters
     * DepartmentFrequency.SpecialityID and the class list ClassDescription, and DepartmentActivity
     * must match on both speciality and legal entity. Rows are mapped with toDepartmentVisit.
     */
    public ArrayList<Visit> getFilteredUnscheduledDepartmentVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		
		// The six IN clauses appear in the same order as in the physician queries, so the same
		// filterArgs order applies.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType" +
				" , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , DepartmentFrequency.*  " +
				", Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +				
				" FROM            DepartmentFrequency INNER JOIN Activity ON DepartmentFrequency.PersonID = Activity.PersonID " +
				"AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID" +
				" and  DepartmentFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and DepartmentFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
                " and DepartmentFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and DepartmentFrequency.SpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and DepartmentFrequency.ClassDescription in  ("+placeholders(arrayList_class)+") and DepartmentFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
                " where  Activity.Date = '01-01-1900' And Activity.Void = 1 ";
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			while (cursor.moveToNext()) {
				// Department mapping, so the date selected here is not copied into the Visit.
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
				

	}   

    /**
     * Filtered department visits with Void = 1 created by the current user, with no date
     * condition, using the same shared-preference id lookup as the physician variants.
     */
    public ArrayList<Visit> getFilteredOwnDepartmentVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
				"sp_medicalrep_data", 0);
		int userId = 0;
		if (sp.contains("userName")) {
			userId = sp.getInt("userId", -1);
		}
		// The user id literal follows all placeholders, leaving the bound argument positions
		// unchanged.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType" +
				" , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished  , DepartmentFrequency.*  , " +
				"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
					" FROM            DepartmentFrequency INNER JOIN Activity ON DepartmentFrequency.PersonID = Activity.PersonID " +
				"AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID" +
				" and  DepartmentFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and DepartmentFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
                " and DepartmentFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and DepartmentFrequency.SpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and DepartmentFrequency.ClassDescription in  ("+placeholders(arrayList_class)+") and DepartmentFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
                " where Activity.Void = 1 AND " +
				" Activity.CreatedBy = "+ userId +" ";
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
				

	}
	
    /**
     * Filtered department visits with Void = 1 whose CreatedBy differs from the current user id;
     * with a missing userName the id is 0.
     */
    public ArrayList<Visit> getFilteredOtherDepartmentVisits(List<String> arrayList_legalEntityTypeId, List<String> arrayList_brick, 
    		List<String> arrayList_affiliationType, List<String> arrayList_affiliationSpeciality, ArrayList<String> arrayList_class, ArrayList<String> arrayList_legalEntityId) {
    	
    	StringBuilder legalEntityTypeId_arrayList = new StringBuilder();
    	StringBuilder brick_arrayList = new StringBuilder();
    	StringBuilder affiliationType_arrayList = new StringBuilder();
    	StringBuilder affiliationSpeciality_arrayList = new StringBuilder();
    	StringBuilder class_arrayList = new StringBuilder();
    	StringBuilder legalEntityId_arrayList = new StringBuilder();
    	String legalEntityTypeId = "";
    	String bricks = "";
    	String affiliationTypes = "";
    	String affiliationSpecialities = "";
    	String classes = "";
    	String legalEntityIds = "";
    	
    	if(arrayList_legalEntityTypeId != null && arrayList_legalEntityTypeId.size() > 0){
    		legalEntityTypeId_arrayList.append(arrayList_legalEntityTypeId.toString().replace("[", "").replace("]", ""));
    		legalEntityTypeId = legalEntityTypeId_arrayList.toString();
    	}
    	if(arrayList_brick != null && arrayList_brick.size() > 0){
    		brick_arrayList.append(arrayList_brick.toString().replace("[", "").replace("]", ""));
    		bricks = brick_arrayList.toString();
    	}
    	if(arrayList_affiliationType != null && arrayList_affiliationType.size() > 0){
    		affiliationType_arrayList.append(arrayList_affiliationType.toString().replace("[", "").replace("]", ""));
    		affiliationTypes = affiliationType_arrayList.toString();
    	}
    	if(arrayList_affiliationSpeciality != null && arrayList_affiliationSpeciality.size() > 0){
    		affiliationSpeciality_arrayList.append(arrayList_affiliationSpeciality.toString().replace("[", "").replace("]", ""));
    		affiliationSpecialities = affiliationSpeciality_arrayList.toString();
    	}
    	if(arrayList_class != null && arrayList_class.size() > 0){
    		class_arrayList.append(arrayList_class.toString().replace("[", "").replace("]", ""));
    		classes = class_arrayList.toString();
    	}
    	if(arrayList_legalEntityId != null && arrayList_legalEntityId.size() > 0){
    		legalEntityId_arrayList.append(arrayList_legalEntityId.toString().replace("[", "").replace("]", ""));
    		legalEntityIds = legalEntityId_arrayList.toString();
    	}
    	
    	
    	Log.i("TargetVisit : GetTargetVisit()","GetTargetVisit called");	
		ArrayList<Visit> targetVisits = new ArrayList<Visit>(); 
		openDatabase();
		SharedPreferences sp = this.context.getApplicationContext().getSharedPreferences(
				"sp_medicalrep_data", 0);
		int userId = 0;
		if (sp.contains("userName")) {
			userId = sp.getInt("userId", -1);
		}
		// Identical to the own department query apart from the != comparison on CreatedBy.
		String query = " SELECT  Activity.ID AS ActivityID, Activity.Date AS Date, Activity.ActType AS ActType" +
				" , Activity.Saved AS Saved, Activity.Accomplished AS Accomplished   , DepartmentFrequency.*  , " +
				"Activity.PlannedAccompaniedVisit , Activity.CoachingVisitID  ,  " +
				"Activity.NotVisitedReasonID AS NotVisitedReasonID , Activity.NotVisitedStatus AS NotVisitedStatus" +
					" FROM            DepartmentFrequency INNER JOIN Activity ON DepartmentFrequency.PersonID = Activity.PersonID " +
				"AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
				"INNER JOIN DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID" +
				" and  DepartmentFrequency.LegalEntityTypeID in ("+ placeholders(arrayList_legalEntityTypeId) +") and DepartmentFrequency.BrickID in  (" + placeholders(arrayList_brick)+")"+
                " and DepartmentFrequency.AffiliationTypeID in  ("+placeholders(arrayList_affiliationType)+") and DepartmentFrequency.SpecialityID in  ("+placeholders(arrayList_affiliationSpeciality)+")"+
                " and DepartmentFrequency.ClassDescription in  ("+placeholders(arrayList_class)+") and DepartmentFrequency.LegalEntityID in  ("+placeholders(arrayList_legalEntityId)+") "+
                " where Activity.Void = 1 AND " +
				" Activity.CreatedBy != "+ userId +" ";
		Cursor cursor = database.rawQuery(query, filterArgs(arrayList_legalEntityTypeId, arrayList_brick,
				arrayList_affiliationType, arrayList_affiliationSpeciality, arrayList_class, arrayList_legalEntityId));		
		try {
			while (cursor.moveToNext()) {
				Visit targetVisit = toDepartmentVisit(cursor); 
				targetVisits.add(targetVisit);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return targetVisits;
				

	}

	
	
	/**
	 * Sums PhysicianValue as a float over physician-activity joins whose Date is not the fixed
	 * literal and whose Void is 1. The ungrouped aggregate always returns one row, whose value is
	 * NULL when nothing matches. A frequency row is summed once per joined activity row, so a
	 * physician visited three times with value 2 contributes 6.
	 */
	public double getTotalPhysicianScore(){
		
		new ArrayList<>();
		openDatabase();
		double personsValue = 0;
		// CAST to float makes the sum a real value, which readPersonValue reads with getDouble.
		String query = "SELECT   CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue  "+
        " FROM PhysicianFrequency INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID  AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "+
        "INNER JOIN PhysicianActivity  ON Activity.ID = PhysicianActivity.ActivityID  AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
		" Where   Activity.Date <> '01-01-1900' and Activity.Void = 1 ";
		Cursor cursor = database.rawQuery(query, null);
		// getCount runs the query before the rows are read; the query text and row count go to the
		// log.
		Log.i("Statistics :TargetScoreStatistics()", "Query :\n" +
				query+"\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				// The single row's value replaces the starting zero.
				personsValue = readPersonValue(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return personsValue;		
	}

	/**
	 * Sums PhysicianValue per group activity with the same date and Void rules, then adds the
	 * per-activity rows. Example: activities with matched physician values 2 + 3 and 1.5 give rows
	 * 5 and 1.5, total 6.5; no matches leave 0.
	 */
	public double getTotalGroupVisitScore(){

		new ArrayList<>();
		openDatabase();
		double personsValue = 0;
		// GROUP BY Activity.ID is what makes several rows come back, unlike the physician and
		// department totals.
		String query = "SELECT   CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue  "+
				" FROM PhysicianFrequency INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID  " +
				"AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "+
				"INNER JOIN GroupVisitPhysician  ON Activity.ID = GroupVisitPhysician.ActivityID " +
				" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID " +
				" Where   Activity.Date <> '01-01-1900' and Activity.Void = 1 Group By Activity.ID ";
		Cursor cursor = database.rawQuery(query, null);
		Log.i("Statistics :TargetScoreStatistics()", "Query :\n" +
				query+"\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				// Accumulates, because each row is one activity's sum.
				personsValue += readPersonValue(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return personsValue;
	}

	
	/**
	 * Department counterpart of getTotalPhysicianScore, summing DepartmentFrequency.PhysicianValue
	 * with DepartmentActivity matched on speciality and legal entity. The single aggregate row is
	 * read once; the date condition excludes the fixed literal as in the other totals.
	 */
	public double getTotalDepartmentScore(){
		Log.i("Statistics : TargetScoreStatistics()","TargetScoreStatistics called");	
		new ArrayList<>();
		openDatabase();
		double personsValue = 0;
		// The date literal is wrapped in parentheses here, which SQLite treats the same as the
		// bare literal.
		String query = "SELECT   CAST( SUM(DepartmentFrequency.PhysicianValue)as float) AS PersonValue  "+
        " FROM DepartmentFrequency INNER JOIN Activity  ON DepartmentFrequency.PersonID = Activity.PersonID  AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID " +
		"INNER JOIN DepartmentActivity  ON Activity.ID = DepartmentActivity.ActivityID  AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID " +
		" AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID WHERE   Activity.Date <> ('01-01-1900') and Activity.Void = 1 ";
		Cursor cursor = database.rawQuery(query, null);
		Log.i("Statistics :TargetScoreStatistics()", "Query :\n" +
				query+"\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				personsValue = readPersonValue(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return personsValue;
	}	
	
	
	/**
	 * Reads the column with getDouble, so the fractional part of the value is kept.
	 */
	private double readPersonValue(Cursor cursor) {
		// PersonValue is the alias all three score queries give their cast sum; a query using
		// another alias would make getColumnIndexOrThrow throw.
		return cursor.getDouble(cursor
				.getColumnIndexOrThrow("PersonValue"));
	}		
	/**
	 * Counts distinct physician-target activities with a Date other than the fixed literal and
	 * Void = 1. COUNT(DISTINCT Activity.ID) counts each activity once however many frequency rows
	 * it joins, and the ungrouped aggregate returns exactly one row, 0 when nothing matches.
	 */
	public int countPhysicianActivities() {
		
		openDatabase();
		
		// Activity is the driving table here, joined to PhysicianFrequency on legal entity and
		// person and to PhysicianActivity on activity and physician.
		String query = " SELECT   COUNT(DISTINCT Activity.ID) AS NumberOfActivity "+
		" FROM   Activity  Inner JOIN  PhysicianFrequency  ON Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "+
		" AND Activity.PersonID = PhysicianFrequency.PersonID INNER JOIN PhysicianActivity  ON Activity.ID = PhysicianActivity.ActivityID " +
		" AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " +
		"Where  Activity.Date <> '01-01-1900' and Activity.Void = 1  ";
		Cursor cursor = database.rawQuery(query, null);
		int numberOfActivity =0;
		int count = cursor.getCount();
		try {
			while (cursor.moveToNext()) {
				// The single row replaces the starting zero.
				numberOfActivity = readActivityCount(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return numberOfActivity;
	}

	/**
	 * Counts group activities under the same date and Void rules. With GROUP BY Activity.ID, each
	 * row's distinct count is 1, so summing the rows gives the number of distinct matching
	 * activities: four group activities give four rows of 1, total 4.
	 */
	public int countGroupVisitActivities() {

		openDatabase();

		// GROUP BY turns the distinct count into one row per activity, which is why the loop below
		// adds instead of assigning.
		String query = " SELECT   COUNT(DISTINCT Activity.ID) AS NumberOfActivity "+
				" FROM   Activity  Inner JOIN  PhysicianFrequency  ON Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "+
				" AND Activity.PersonID = PhysicianFrequency.PersonID INNER JOIN GroupVisitPhysician  ON Activity.ID = GroupVisitPhysician.ActivityID " +
				" AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID " +
				"Where  Activity.Date <> '01-01-1900' and Activity.Void = 1  Group By Activity.ID ";
		Cursor cursor = database.rawQuery(query, null);
		int numberOfActivity =0;
		int count = cursor.getCount();
		try {
			while (cursor.moveToNext()) {
				// Adds 1 per activity row; an empty result leaves 0.
				numberOfActivity += readActivityCount(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return numberOfActivity;
	}

	/**
	 * Counts distinct department activities with a Date other than the fixed literal and Void = 1,
	 * with DepartmentFrequency matched to both Activity and DepartmentActivity. One aggregate row
	 * is returned.
	 */
	public int countDepartmentActivities() {
		new ArrayList<>();
		openDatabase();
		
		// DepartmentFrequency must match Activity on legal entity and person and
		// DepartmentActivity on legal entity and speciality.
		String query = "SELECT     COUNT(DISTINCT Activity.ID) AS NumberOfActivity "+ 
						" FROM            Activity INNER JOIN  DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID "+
						"INNER JOIN  DepartmentFrequency ON Activity.LegalEntityID = DepartmentFrequency.LegalEntityID AND Activity.PersonID = DepartmentFrequency.PersonID AND "+ 
						" DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID AND DepartmentActivity.SpecialityID = DepartmentFrequency.SpecialityID "+ 
						" Where          Activity.Date <>   '01-01-1900' and Activity.Void = 1 ";
		Cursor cursor = database.rawQuery(query, null);
		
		int count = cursor.getCount();
		int numberOfActivity =0;
		try {
			while (cursor.moveToNext()) {
				numberOfActivity =readActivityCount(cursor);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return numberOfActivity;
	}	

	/**
	 * Reads the NumberOfActivity alias shared by the three activity counts; a query with another
	 * alias makes getColumnIndexOrThrow throw.
	 */
	private int readActivityCount(Cursor cursor) {
		return cursor.getInt(cursor
				.getColumnIndexOrThrow("NumberOfActivity"));
	}

	/**
	 * Builds the inside of an IN list with one entry per element: ? for a value and NULL for a
	 * null element, separated by comma and space. Example: ["3", null, "7"] gives "?, NULL, ?". A
	 * null or empty list gives an empty string, so the query then contains an empty IN list.
	 */
	private static String placeholders(List<String> values) {
		StringBuilder marks = new StringBuilder();
		if (values != null) {
			// Element order is kept, which addFilterValues relies on when it adds arguments in the
			// same order.
			for (String value : values) {
				if (marks.length() > 0) {
					marks.append(", ");
				}
				// A null element becomes the literal NULL rather than a ?, so it takes no bound
				// argument; in SQL, IN (NULL) matches no value.
				marks.append(value == null ? "NULL" : "?");
			}
		}
		return marks.toString();
	}

	/**
	 * Concatenates the bound values of the six lists in the fixed order the filtered queries write
	 * their IN clauses. Example: types ["1"], bricks ["4", "5"], other lists empty gives {"1",
	 * "4", "5"}, matching the marks "?" and "?, ?". Reordering either the parameters here or the
	 * clauses in a query would bind values to the wrong column.
	 */
	private static String[] filterArgs(List<String> legalEntityTypeIds, List<String> bricks,
			List<String> affiliationTypes, List<String> affiliationSpecialities,
			List<String> classes, List<String> legalEntityIds) {
		// Collected in a list first because the total length depends on how many non-null elements
		// each list has.
		List<String> args = new ArrayList<String>();
		addFilterValues(args, legalEntityTypeIds);
		addFilterValues(args, bricks);
		addFilterValues(args, affiliationTypes);
		addFilterValues(args, affiliationSpecialities);
		addFilterValues(args, classes);
		addFilterValues(args, legalEntityIds);
		// An array of length 0 is returned when every list is empty or null.
		return args.toArray(new String[args.size()]);
	}

	/**
	 * Adds one argument per non-null element, matching the ? count placeholders writes for the
	 * same list. Each value is trimmed, and a value wrapped in single quotes loses that one pair
	 * with doubled quotes inside halved; for example " 'A''B' " becomes A'B. A null list adds
	 * nothing.
	 */
	private static void addFilterValues(List<String> args, List<String> values) {
		if (values == null) {
			return;
		}
		for (String value : values) {
			// Skipped so the argument count stays equal to the number of ? marks; placeholders
			// wrote NULL for this element instead.
			if (value == null) {
				continue;
			}
			// Trimming removes spaces that list formatting may have left around a value.
			String arg = value.trim();
			// The length check keeps a lone quote character as it is; only a value at least two
			// characters long, starting and ending with a quote, is unwrapped.
			if (arg.length() >= 2 && arg.startsWith("'") && arg.endsWith("'")) {
				arg = arg.substring(1, arg.length() - 1).replace("''", "'");
			}
			args.add(arg);
		}
	}
	
	/**
	 * Fills each visit's next-call objective description in place and returns the same list. It
	 * returns null instead if resolving the current cycle throws for a type 2 or 3 visit, with
	 * earlier visits already updated. Types 1 and 2 look up frames by physician, legal entity and
	 * the visit's own cycle id, then read objective descriptions; type 3 finds the latest ActType
	 * 3 activity in the current cycle and reads its objectives. Visits of other types are left as
	 * they are.
	 */
	public ArrayList<Visit> attachNextCallObjectives(ArrayList<Visit> visits){	
		
		// Iterates by index because the list itself is returned and modified through get(i); the
		// list must be non-null.
		for(int i = 0; i< visits.size(); i++){
		
			// A new empty list per visit, so a visit without results never takes over descriptions
			// from the previous one.
			ArrayList<String> objectiveDescriptions = new ArrayList<String>();
			// reset() runs before the legal entity id is read, so the id comes from the visit as
			// reset() leaves it.
			if (visits.get(i).getVisitType() == 1) {
				visits.get(i).reset();
				final int legalEntityId = visits.get(i).getLegalEntityId();
				
				// Called once for every type 1 visit in the list, before that visit's frame
				// lookup.
				Home.todayPlan.refresh();
				// A new DAO is created per visit; it receives the same context this DAO holds.
				AffiliationNextCallObjectiveDao dao = new AffiliationNextCallObjectiveDao(
						context);
				
				List<Frame> affiliationNextCalls = dao.getByPhysicianAndLegalEntity(visits.get(i).getPhysicianId(),legalEntityId, visits.get(i).getCycleId());
							
				if(!affiliationNextCalls.isEmpty()){				
					
					// Each frame's lookup replaces the list, so the descriptions used are those of
					// the last frame returned.
					for(Frame affiliationNextCall : affiliationNextCalls){
						objectiveDescriptions = getNextCallObjectiveDescription(affiliationNextCall.getNextCallObjectiveId());	
					} 
				}				
				
			} 
			else if(visits.get(i).getVisitType() == 2){
				visits.get(i).getPhysicianId();
				// The legal entity id is passed with the physician id and the visit's cycle id to
				// the frame lookup below.
				final int legalEntityId = visits.get(i).getLegalEntityId();
				try {
					// Resolves the current cycle; a failure aborts the whole lookup
					new CycleDao(context).getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime())).getId();
				} 
				catch (Exception e) {
					// The stack trace is printed and the method returns null, so callers must
					// handle a null result.
					e.printStackTrace();
					return null;
				}
				AffiliationNextCallObjectiveDao dao = new AffiliationNextCallObjectiveDao(
						context);
				
				List<Frame> affiliationNextCalls = dao.getByPhysicianAndLegalEntity(visits.get(i).getPhysicianId(),legalEntityId, visits.get(i).getCycleId());
				
				if(!affiliationNextCalls.isEmpty()){				
					
					for(Frame affiliationNextCall : affiliationNextCalls){
						objectiveDescriptions = getNextCallObjectiveDescription(affiliationNextCall.getNextCallObjectiveId());	
					} 
				}
			}
			else if(visits.get(i).getVisitType() == 3){
				// Type 3 visits use the current cycle rather than the visit's own cycle id.
				final int physicianId = visits.get(i).getPhysicianId();
				final int legalEntityId = visits.get(i).getLegalEntityId();
				final int currentCycleId;
				try {
					// Today's date is formatted dd-MM-yyyy in the country time zone and passed to
					// CycleDao; any exception, including a NullPointerException when no cycle is
					// returned, ends the method with null.
					currentCycleId = new CycleDao(context).getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.context))).getTime())).getId();
				} 
				catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// Returns 0 when no ActType 3 activity exists for this physician, legal entity and
				// cycle.
				int activityId = findPhysicianCallActivityId(physicianId, legalEntityId, currentCycleId);
				
				// The check skips the objective query when no activity id was found.
				if(activityId >0){
					objectiveDescriptions = getObjectivesForActivity(activityId);
				}
				
			}
			
			// Only the first description is stored; an empty list keeps whatever description the
			// visit already had.
			if(objectiveDescriptions != null && objectiveDescriptions.size()>0){
				visits.get(i).setNextCallObjectiveDescription(objectiveDescriptions.get(0));
			}
			
		}	

		// The same list object is returned, so callers that keep their own reference already see
		// the changes.
		return visits;
	}
	

	private int findAccomplishedPhysicianActivityId(int physicianId, int legalEntityId,
			int currentCycleId) {

		int activityId = 0;
		openDatabase();
		String query = " select Activity.ID  from Activity , PhysicianActivity  where Activity.ID = PhysicianActivity.ActivityID " +
		" and PhysicianActivity.PhysicianID = " + physicianId + " and Activity.legalEntityID = " + legalEntityId + " and " +
		"Activity.CycleID = " + currentCycleId + " and Activity.accomplished = 1  ORDER BY Activity.ID ASC";
		Cursor cursor = database.rawQuery(query, null);
		try {
			while (cursor.moveToNext()) {
				activityId = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return activityId;
		
	}
	/**
	 * Returns the highest matching Activity.ID, because rows are ordered ascending and the loop
	 * keeps the last one; ids 12, 15 and 20 give 20, and no match gives 0. Each call opens and
	 * closes the database itself.
	 */
	private int findPhysicianCallActivityId(int physicianId, int legalEntityId,
			int currentCycleId) {

		int activityId = 0;
		openDatabase();
		// The three ids are ints written into the SQL text as numbers; ActType 3 is fixed in the
		// query.
		String query = " select Activity.ID  from Activity , PhysicianActivity  where Activity.ID = PhysicianActivity.ActivityID " +
		" and PhysicianActivity.PhysicianID = " + physicianId + " and Activity.legalEntityID = " + legalEntityId + " and " +
		"Activity.CycleID = " + currentCycleId + " and Activity.ActType = 3 ORDER BY Activity.ID ASC";
		Cursor cursor = database.rawQuery(query, null);
		try {
			// Column 0 is Activity.ID, the only selected column.
			while (cursor.moveToNext()) {
				activityId = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return activityId;
		
	}
	
	private int findAccomplishedDepartmentActivityId(int specialityId,
			int legalEntityId, int currentCycleId) {
		int activityId = 0;
		openDatabase();
		String query = " select Activity.ID  from Activity , DepartmentActivity  where Activity.ID = DepartmentActivity.ActivityID " +
		" and DepartmentActivity.LegalEntityID = " + legalEntityId + " and DepartmentActivity.SpecialityID = " + specialityId + "" +
		" and " +
		"Activity.CycleID = " + currentCycleId + " and Activity.accomplished = 1  ORDER BY Activity.ID ASC";
		Cursor cursor = database.rawQuery(query, null);
		
		try {
			while (cursor.moveToNext()) {
				activityId = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return activityId;
	}	
	
	
	/**
	 * Returns the given objective's description once per row of the ActivityNextCallObjective and
	 * Activity join, in the order SQLite returns them; an empty list when there is none.
	 * attachNextCallObjectives reads only its first element.
	 */
	private ArrayList<String> getNextCallObjectiveDescription(int nextCallObjectiveId){		
		ArrayList<String> objectiveDescriptions = new ArrayList<String>();		
		openDatabase();
		
		// The objective id is an int concatenated into the SQL text.
		String query = " select nextCallObjective.Description  from nextCallObjective , ActivityNextCallObjective , Activity " +
		" where nextCallObjective.ID = " + nextCallObjectiveId + " and ActivityNextCallObjective.ActivityID = Activity.ID ";
		Cursor cursor = database.rawQuery(query, null);
		
		try {
			// Column 0 is the only selected column, nextCallObjective.Description.
			while (cursor.moveToNext()) {
				objectiveDescriptions.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return objectiveDescriptions;		
	}
	
	/**
	 * Collects the descriptions of objectives linked through ActivityNextCallObjective to the
	 * given activity id; an empty list means no linked objectives. It opens and closes the
	 * database itself, so it is called between, not inside, other query methods.
	 */
	private ArrayList<String> getObjectivesForActivity(int activityId){
		
		ArrayList<String> objectiveDescriptions = new ArrayList<String>();
		

		openDatabase();
		
		// The activity id is an int written into the SQL text; descriptions are read in the order
		// SQLite returns them.
		String query = " select nextCallObjective.Description  from nextCallObjective , ActivityNextCallObjective , Activity " +
		" where nextCallObjective.ID = ActivityNextCallObjective.NextCallObjectiveID " +
		" and ActivityNextCallObjective.ActivityID = " + activityId;
		Cursor cursor = database.rawQuery(query, null);
		
		try {
			while (cursor.moveToNext()) {
				objectiveDescriptions.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return objectiveDescriptions;
	}
}
