/*
 * Runs SQLite aggregate SELECT queries over activity, frequency and link tables, and turns each
 * result row into a SalesRecord. Every query method follows the same sequence. First, openDatabase
 * sets the shared database field through the MedRepDatabaseHelper singleton. Then the SQL is built
 * as a string and run with rawQuery, each row passes through readStatistic, and the cursor is
 * closed in a finally block. closeDatabase is called last. Most queries give their outputs the
 * same seven column aliases and pad the ones they do not compute with 0, so one reader serves them
 * all. The Between variants take two text dates, bound as ?1 and ?2, and rearrange both the bounds
 * and Activity.Date before comparing them.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.SalesRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query method is self-contained: it opens the database, runs one query, maps the rows and
 * closes the database before returning. Callers therefore need no particular call order between
 * query methods.
 */
public class StatisticsQuery {

	/**
	 * Set by openDatabase and read by rawQuery in each query method. It is reassigned on every
	 * open, and closeDatabase leaves the old reference in place.
	 */
	private SQLiteDatabase database;
	/**
	 * Obtained once from MedRepDatabaseHelper.getInstance in the constructor; all opening and
	 * closing goes through it.
	 */
	private MedRepDatabaseHelper dbHelper;

	public StatisticsQuery(Context context) {
		// Only the helper is fetched here; no connection is opened until a query method calls
		// openDatabase.
		dbHelper = MedRepDatabaseHelper.getInstance(context);

	}

	/**
	 * Opens the database through the helper.
	 */
	public void openDatabase() {

		// Must run before any rawQuery, because database is assigned nowhere else in this class.
		database = dbHelper.openDatabase();
	}

	/**
	 * Closes the database through the helper.
	 */
	public void closeDatabase() {
		// The guard covers a null helper. The database field is not cleared here; the next
		// openDatabase replaces it.
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	/**
	 * Counts PhysicianFrequency rows with AffiliationTypeID 2 per Class and returns one
	 * SalesRecord per Class, with only NumberOfPhysician and Class filled. mDistinct and
	 * mChkFilter choose between raw row counts and deduplicated counts. mChkFilter also keeps only
	 * physicians linked to a matching Void 1, ActType 2 activity in the same legal entity.
	 * isCreatedByV adds a CreatedBy test only when mChkFilter is 1.
	 */
	public List<SalesRecord> getPhysicianStatistics(int mDistinct,
			int mChkFilter, int isCreatedByV) {
		Log.i("Statistics : PhysicianStatistics()", "PhysicianStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> physicianstatistics = new ArrayList<SalesRecord>();
		openDatabase();

		// DISTINCT is added when either flag is 1, which also removes the repeats the activity
		// join makes for a physician with several activities. Adding LegalEntityID (mChkFilter 1,
		// mDistinct 0) keeps one row per legal entity. Example: a physician listed under one
		// person in two legal entities, each with a matching activity. mDistinct 1 counts 1,
		// mChkFilter 1 with mDistinct 0 counts 2, and both flags 0 counts the two raw rows without
		// a join. The inner ifnull makes NULL classes group as 'LL'.
		String sql = "Select Count( PhysicianID ) as NumberOfPhysician, Class from (  SELECT "
				+ ((mDistinct == 1 || mChkFilter == 1)?" Distinct ":"") + " PhysicianFrequency.PersonID as PersonID , \n"
				+ "0 as CycleID , \n"
				+ "0 as Frequency , \n"
				+ "0 as NumberOfActivity , \n"
				+ "0 as PersonValue , "
				+ (((mChkFilter == 1 && mDistinct == 0)? " PhysicianFrequency.LegalEntityID ,\n"
				: ""))
				+ "   PhysicianFrequency.PhysicianID , \n ifnull(PhysicianFrequency.Class,'LL') AS Class \n"
				+ " FROM            PhysicianFrequency  "
				+ ((mChkFilter == 1)?" join physicianactivity on physicianfrequency.physicianid = physicianactivity.physicianid " +
						" join activity on " +
						"( " +
						((mChkFilter == 1 && isCreatedByV == 1) ? " activity.createdby = 1 and " : "") +
						" activity.acttype = 2" +
						" and activity.void = 1" +
						" and physicianactivity.activityid = activity.id" +
						" and physicianfrequency.legalentityid = activity.legalentityid ) ":"") +
				"  WHERE  PhysicianFrequency.AffiliationTypeID = 2 \n"
				+ "  ) group by Class ";

		// No bind arguments are needed; every varying part of the SQL is one of the fixed
		// fragments chosen by the int flags.
		Cursor cursor = database.rawQuery(sql, null);
		// getCount makes the cursor run the query and count its rows before the loop. The position
		// stays before the first row, so the loop still visits every row.
		Log.i("Statistics :PhysicianStatistics()", "Query :\n" + sql
				+ "\ncount : " + cursor.getCount());

		try {
			while (cursor.moveToNext()) {
				// readStatistic looks up seven columns, but here only NumberOfPhysician and Class
				// exist. It catches and prints an IllegalArgumentException for each of the other
				// five and leaves those fields at their SalesRecord defaults.
				physicianstatistics.add(readStatistic(cursor));
			}
		} finally {
			// Closing in finally releases the cursor even when a row read throws an exception that
			// readStatistic does not catch.
			cursor.close();
		}
		// Called after the cursor is closed, pairing with the openDatabase at the start of the
		// method.
		closeDatabase();
		return physicianstatistics;
	}

	/**
	 * Same query shape as getPhysicianStatistics, but with AffiliationTypeID 4 in WHERE and
	 * ActType 4 in the activity join. The flags act the same way, so the same worked counts apply.
	 */
	public List<SalesRecord> getPharmacyStatistics(int mDistinct,
			int mChkFilter, int isCreatedByV) {
		Log.i("Statistics : PharmacyStatistics()", "PharmacyStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> Pharmacystatistics = new ArrayList<SalesRecord>();
		openDatabase();

		String sql = "Select Count( PhysicianID ) as NumberOfPhysician, Class from (  SELECT "
				+ ((mDistinct == 1 || mChkFilter == 1)?" Distinct ":"") + " PhysicianFrequency.PersonID as PersonID , \n"
				+ "0 as CycleID , \n"
				+ "0 as Frequency , \n"
				+ "0 as NumberOfActivity , \n"
				+ "0 as PersonValue , "
				+ (((mChkFilter == 1 && mDistinct == 0)? " PhysicianFrequency.LegalEntityID ,\n"
				: ""))
				+ "   PhysicianFrequency.PhysicianID , \n ifnull(PhysicianFrequency.Class,'LL') AS Class \n"
				+ " FROM            PhysicianFrequency  "
				+ ((mChkFilter == 1)?" join physicianactivity on physicianfrequency.physicianid = physicianactivity.physicianid " +
						" join activity on " +
						"( " +
						((mChkFilter == 1 && isCreatedByV == 1) ? " activity.createdby = 1 and " : "") +
						" activity.acttype = 4" +
						" and activity.void = 1" +
						" and physicianactivity.activityid = activity.id" +
						" and physicianfrequency.legalentityid = activity.legalentityid ) ":"") +
				"  WHERE  PhysicianFrequency.AffiliationTypeID = 4 \n"
				+ "  ) group by Class ";

		Cursor cursor = database.rawQuery(sql, null);
		Log.i("Statistics :PharmacyStatistics()", "Query :\n" + sql
				+ "\ncount : " + cursor.getCount());

		try {
			while (cursor.moveToNext()) {
				// As in getPhysicianStatistics, only NumberOfPhysician and Class are present, so
				// the other SalesRecord fields keep their defaults.
				Pharmacystatistics.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return Pharmacystatistics;
	}

	/**
	 * Returns one row per PersonID and ClassDescription, holding the count of SpecialityID values
	 * for DepartmentFrequency rows with AffiliationTypeID 1. mDistinct 1 counts each speciality
	 * once per group.
	 */
	public List<SalesRecord> getDepartmentStatistics(int mDistinct) {
		Log.i("Statistics : DepartmentsStatistics()",
				"DepartmentsStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> statistics = new ArrayList<SalesRecord>();
		openDatabase();

		// COUNT skips NULL SpecialityID values. Example: a person with rows for specialities 7, 7
		// and 9 in one class gets 3 with mDistinct 0 and 2 with mDistinct 1. Grouping uses the raw
		// ClassDescription, so NULL descriptions form one group reported as 'NC'.
		String sql = "SELECT  DepartmentFrequency.PersonID as PersonID , \n"
				+ "0 as CycleID , \n"
				+ "0 as NumberOfActivity , \n"
				+ "0 as PersonValue , \n"
				+ "0 as Frequency , \n"
				+ " COUNT( "
				+ ((mDistinct == 1)? " Distinct " : "") + " DepartmentFrequency.SpecialityID) AS NumberOfPhysician , \n"
				+ "ifnull(DepartmentFrequency.ClassDescription,'NC') AS Class \n"
				+ "FROM DepartmentFrequency  \n"
				+ "Where DepartmentFrequency.AffiliationTypeID = 1\n"
				+ "GROUP BY DepartmentFrequency.PersonID, DepartmentFrequency.ClassDescription";

		Cursor cursor = database.rawQuery(sql, null);
		Log.i("Statistics :DepartmentsStatistics()", "Query :\n" + sql
				+ "\ncount : " + cursor.getCount());

		try {
			while (cursor.moveToNext()) {
				statistics.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return statistics;
	}

	/**
	 * Counts distinct physicians per PersonID, Class and CycleID on accomplished ActType 2
	 * activities. Physicians who appear through GroupVisitPhysician in any accomplished ActType 5
	 * activity are left out.
	 */
	public List<SalesRecord> getPhysicianVisitsExcludingGroup() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> statistics = new ArrayList<SalesRecord>();
		openDatabase();

		// The frequency join accepts a physician named either in PhysicianActivity or in
		// MultiplePhysicianActivity, and requires the same person and legal entity. The NOT IN
		// subquery collects the non-NULL PhysicianIDs of accomplished ActType 5 activities.
		// Accomplished is a GROUP BY key, so the HAVING test keeps whole groups exactly as a WHERE
		// test on Accomplished would.
		String sql = "SELECT Activity.PersonID as PersonID,  Activity.CycleID as CycleID , "
				+ " 0 as NumberOfActivity, 0 as PersonValue , 0 as Frequency , COUNT(DISTINCT PhysicianFrequency.PhysicianID) AS "
				+ "NumberOfPhysician , ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ "FROM Activity INNER JOIN PhysicianActivity ON Activity.ID = "
				+ "PhysicianActivity.ActivityID LEFT OUTER JOIN MultiplePhysicianActivity "
				+ "ON Activity.ID = MultiplePhysicianActivity.ActivityID LEFT OUTER JOIN "
				+ "PhysicianFrequency ON Activity.PersonID = PhysicianFrequency.PersonID "
				+ "AND (PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID "
				+ "OR MultiplePhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID ) "
				+ "AND Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+ "WHERE Activity.ActType = 2  and PhysicianFrequency.PhysicianID not in "
				+ "( select PhysicianFrequency.PhysicianID FROM Activity INNER JOIN "
				+ "GroupVisitPhysician  ON Activity.ID = GroupVisitPhysician.ActivityID "
				+ " LEFT OUTER JOIN PhysicianFrequency  ON Activity.PersonID = "
				+ "PhysicianFrequency.PersonID  AND GroupVisitPhysician.PhysicianID = "
				+ "PhysicianFrequency.PhysicianID AND Activity.LegalEntityID = "
				+ "PhysicianFrequency.LegalEntityID   "
				+ "Where Activity.ActType = 5 and Activity.Accomplished = 1 and PhysicianFrequency.PhysicianID is not null ) "
				+ "GROUP BY Activity.PersonID ,PhysicianFrequency.Class, Activity.Accomplished, Activity.CycleID "
				+ "HAVING (Activity.Accomplished = 1) ";

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				statistics.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return statistics;
	}

	/**
	 * Counts distinct physicians per PersonID, Class and CycleID for accomplished ActType 2
	 * activities, with no group-visit exclusion.
	 */
	public List<SalesRecord> getPhysicianActivityStatistics() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		// A physician can be matched through PhysicianActivity or MultiplePhysicianActivity, and
		// COUNT DISTINCT keeps one that is reached both ways from counting twice. Unmatched
		// activities still produce rows through the left join. They fall into the NULL-Class group
		// reported as 'LL' but add nothing to its count, because COUNT DISTINCT skips their NULL
		// PhysicianID.
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ " Activity.CycleID as CycleID , "
				+ " 0 as NumberOfActivity, "
				+ "0 as PersonValue , "
				+ "0 as Frequency , "
				+ "COUNT(DISTINCT PhysicianFrequency.PhysicianID) AS NumberOfPhysician , ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ "FROM Activity INNER JOIN PhysicianActivity ON Activity.ID = PhysicianActivity.ActivityID "
								+ "Left Outer JOIN MultiplePhysicianActivity ON Activity.ID = MultiplePhysicianActivity.ActivityID "
				+ "LEFT OUTER JOIN PhysicianFrequency ON Activity.PersonID = PhysicianFrequency.PersonID "
				+ "AND (PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID "
				+ "OR MultiplePhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID) "
				+ "and activity.legalentityid = physicianfrequency.legalentityid "
				+ "WHERE Activity.ActType = 2 "
				+ "GROUP BY Activity.PersonID ,PhysicianFrequency.Class, Activity.Accomplished, Activity.CycleID "
				+ "HAVING (Activity.Accomplished = 1) ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Counts distinct group-visit physicians per PersonID, Class and CycleID for accomplished,
	 * Void 1, ActType 5 activities.
	 */
	public List<SalesRecord> getGroupVisitStatistics() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		// The count reads GroupVisitPhysician.PhysicianID, not the frequency column. A physician
		// with no matching PhysicianFrequency row is therefore still counted, under Class 'LL'.
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ " Activity.CycleID as CycleID , "
				+ " 0 as NumberOfActivity, "
				+ "0 as PersonValue , "
				+ "0 as Frequency , "
				+ "COUNT(DISTINCT GroupVisitPhysician.PhysicianID) AS NumberOfPhysician , ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ "FROM Activity INNER JOIN GroupVisitPhysician ON Activity.ID = GroupVisitPhysician.ActivityID "
				+ "LEFT OUTER JOIN PhysicianFrequency ON Activity.PersonID = PhysicianFrequency.PersonID "
				+ "AND GroupVisitPhysician.PhysicianID = PhysicianFrequency.PhysicianID "
				+ "AND Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+ "WHERE Activity.ActType = 5 and Activity.Void = 1 "
				+ "GROUP BY Activity.PersonID ,PhysicianFrequency.Class, Activity.Accomplished, Activity.CycleID "
				+ "HAVING (Activity.Accomplished = 1) ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Counts distinct physicians per PersonID, Class and CycleID for accomplished, Void 1, ActType
	 * 4 activities linked through PhysicianActivity.
	 */
	public List<SalesRecord> getPharmacyActivityStatistics() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		// The count reads PhysicianActivity.PhysicianID, so physicians without a matching
		// frequency row for that person and legal entity are still counted, under Class 'LL'.
		String query_tg_score = "SELECT Activity.PersonID as PersonID,  "
				+ "Activity.CycleID as CycleID ,  0 as NumberOfActivity, 0 as PersonValue , 0 as Frequency , "
				+ "COUNT(DISTINCT PhysicianActivity.PhysicianID) AS NumberOfPhysician , "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ "FROM Activity INNER JOIN PhysicianActivity ON Activity.ID = "
				+ "PhysicianActivity.ActivityID LEFT OUTER JOIN PhysicianFrequency "
				+ "ON Activity.PersonID = PhysicianFrequency.PersonID AND PhysicianActivity.PhysicianID "
				+ "= PhysicianFrequency.PhysicianID AND Activity.LegalEntityID "
				+ "= PhysicianFrequency.LegalEntityID WHERE Activity.ActType = 4 and Activity.Void = 1 "
				+ "GROUP BY Activity.PersonID ,PhysicianFrequency.Class, Activity.Accomplished, "
				+ "Activity.CycleID HAVING (Activity.Accomplished = 1) ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Counts distinct speciality and legal entity pairs per PersonID, ClassDescription and CycleID
	 * over accomplished activities linked through DepartmentActivity. No ActType or Void test is
	 * applied.
	 */
	public List<SalesRecord> getDepartmentActivityStatistics() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		// The pair is built as SpecialityID || '-' || LegalEntityID, so the same speciality in two
		// legal entities counts twice. Speciality 3 under legal entities 1 and 2 gives the texts
		// 3-1 and 3-2, a count of 2. The separator keeps 1 with 23 apart from 12 with 3. NULL
		// descriptions are reported as 'L'.
		String query_tg_score = "SELECT Activity.PersonID as PersonID, "
				+ "Activity.CycleID as CycleID ,  0 as NumberOfActivity, 0 as PersonValue ,0 as Frequency , "
				+ "COUNT(Distinct DepartmentActivity.SpecialityID || '-' || DepartmentActivity.LegalEntityID) AS NumberOfPhysician, "
				+ "ifnull(DepartmentFrequency.ClassDescription,'L') AS Class FROM Activity "
				+ "INNER JOIN DepartmentActivity ON Activity.ID = DepartmentActivity.ActivityID "
				+ "LEFT OUTER JOIN DepartmentFrequency ON Activity.PersonID = DepartmentFrequency.PersonID "
				+ "AND DepartmentActivity.SpecialityID = DepartmentFrequency.SpecialityID "
				+ "AND DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID  "
				+ "GROUP BY Activity.PersonID ,DepartmentFrequency.ClassDescription, Activity.Accomplished, "
				+ "Activity.CycleID HAVING (Activity.Accomplished = 1) ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Counts distinct physicians per PersonID, Class and CycleID over activities with Accomplished
	 * 0. There is no ActType or Void test.
	 */
	public List<SalesRecord> getNotVisitPhysicianStatistics() {
		Log.i("Statistics : NotVisitPhysicianStatistics()",
				"NotVisitPhysicianStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		// The frequency join matches on person and physician but not on legal entity, so one
		// activity can meet several frequency rows of the same physician. COUNT DISTINCT still
		// counts that physician once in each Class group it reaches.
		String query_a_score = "SELECT  Activity.PersonID as PersonID, "
				+ "Activity.CycleID as CycleID,0 as NumberOfActivity,0 as PersonValue ,0 as Frequency , "
				+ "COUNT(DISTINCT PhysicianActivity.PhysicianID) AS NumberOfPhysician, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class  FROM Activity "
				+ "INNER JOIN PhysicianActivity ON Activity.ID = PhysicianActivity.ActivityID "
				+ "LEFT OUTER JOIN PhysicianFrequency ON Activity.PersonID = PhysicianFrequency.PersonID "
				+ "AND PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID "
				+ "GROUP BY Activity.PersonID, PhysicianFrequency.Class, Activity.Accomplished, Activity.CycleID "
				+ "HAVING  (Activity.Accomplished = 0)";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Department version of getNotVisitPhysicianStatistics: distinct SpecialityID per PersonID,
	 * ClassDescription and CycleID for Accomplished 0 activities, with NULL descriptions reported
	 * as 'NC'.
	 */
	public List<SalesRecord> getNotVisitDepartmentStatistics() {
		Log.i("Statistics : NotVisitDepartmentStatistics()",
				"NotVisitPhysicianStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		// Unlike getDepartmentActivityStatistics, the count here is on SpecialityID alone, so a
		// speciality met in two legal entities counts once.
		String query_a_score =
		"SELECT  Activity.PersonID as PersonID, "
				+ "Activity.CycleID as CycleID,0 as NumberOfActivity,0 as PersonValue ,0 as Frequency , "
				+ "COUNT(DISTINCT DepartmentActivity.SpecialityID) AS NumberOfPhysician, "
				+ "ifnull(DepartmentFrequency.ClassDescription,'NC') AS Class    "
				+ "FROM Activity INNER JOIN DepartmentActivity  "
				+ " ON Activity.ID = DepartmentActivity.ActivityID "
				+ " LEFT OUTER JOIN DepartmentFrequency "
				+ " ON Activity.PersonID = DepartmentFrequency.PersonID "
				+ " AND DepartmentActivity.SpecialityID = DepartmentFrequency.SpecialityID"
				+ " AND DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID  "
				+ " GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription, "
				+ " Activity.Accomplished, Activity.CycleID HAVING  (Activity.Accomplished = 0)";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Counts distinct Void 1, ActType 2 activity IDs per PersonID, Class and CycleID. Only
	 * activities whose physician has a PhysicianFrequency row with the same person and legal
	 * entity are included. Accomplished is not tested.
	 */
	public List<SalesRecord> getTargetVisitedStatistics() {
		Log.i("Statistics : TargetVisitedStatistics()",
				"TargetVisitedStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();
		// Stays 0 (no CreatedBy filter) when the settings cannot be read
		int tempactivity =0;
		// getAll().get(0) reads the first corporate row. An empty list throws
		// IndexOutOfBoundsException, which the catch absorbs along with any other exception. Only
		// a value of 1 adds the CreatedBy test; any other value leaves it out.
		try {
			tempactivity = new CorporateDao(SBPApplicationClass
					.getAppContext()).getAll().get(0).getCreatedByFilter();
		} catch (Exception ex) {

		}
		openDatabase();
		// Both joins are inner, so activities without a matching frequency row are dropped. COUNT
		// DISTINCT on activity.id stops an activity that names the same physician twice from
		// counting twice. The 'LL' fallback applies only to frequency rows whose Class is NULL.
		String query_tg_score = " SELECT "
				+ "Activity.PersonID as PersonID,"
				+ " Activity.CycleID as CycleID ,"
				+ " 0 as NumberOfPhysician , "
				+ "0 as PersonValue ,"
				+ "0 as Frequency ,  "
				+ "count(distinct(activity.id)) AS NumberOfActivity, ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
				+ "INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " WHERE Activity.Void = 1 "
				+ " AND Activity.ActType = 2 "
				+ ((tempactivity == 1) ? " AND Activity.CreatedBy = 1 "
						: " ")
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class, Activity.CycleID ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :TargetVisitedStatistics()", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Counts distinct Void 1, ActType 5 activities per PersonID, joined through
	 * GroupVisitPhysician, with the same optional CreatedBy test as getTargetVisitedStatistics.
	 */
	public List<SalesRecord> getTargetGroupVisitedStatistics() {
		Log.i("Statistics : TargetGroupVisitedStatistics()",
				"TargetGroupVisitedStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		// Stays 0 (no CreatedBy filter) when the settings cannot be read
		int tempactivity = 0;
		try {
			tempactivity = new CorporateDao(SBPApplicationClass
					.getAppContext()).getAll().get(0).getCreatedByFilter();
		} catch (Exception ex) {

		}
		openDatabase();
		// Grouping is by PersonID alone, giving one row per person. CycleID and Class are not
		// grouped, so SQLite fills them from one row of the group. An activity with several group
		// physicians is counted once.
		String query_tg_score = " SELECT "
				+ "Activity.PersonID as PersonID,"
				+ " Activity.CycleID as CycleID ,"
				+ " 0 as NumberOfPhysician , "
				+ "0 as PersonValue ,"
				+ "0 as Frequency ,  "
				+ "count(distinct(activity.id)) AS NumberOfActivity, ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
				+ "INNER JOIN GroupVisitPhysician  "
				+ "ON Activity.ID = GroupVisitPhysician.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID "
				+ " WHERE Activity.Void = 1 "
				+ " AND Activity.ActType = 5 "
				+ ((tempactivity == 1) ? " AND Activity.CreatedBy = 1 "
						: " ") +
				" GROUP BY Activity.PersonID";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :TargetVisitedStatistics()", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Pharmacy counterpart of getTargetVisitedStatistics: ActType in (4), with the same CreatedBy
	 * rule, inner joins and grouping.
	 */
	public List<SalesRecord> getPharmacyTargetVisitedStatistics() {
		Log.i("Statistics : PharmacyTargetVisitedStatistics()",
				"PharmacyTargetVisitedStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		// Stays 0 (no CreatedBy filter) when the settings cannot be read
		int tempactivity = 0;
		try {
			tempactivity = new CorporateDao(SBPApplicationClass
					.getAppContext()).getAll().get(0).getCreatedByFilter();
		} catch (Exception ex) {

		}

		openDatabase();
		String query_tg_score = " SELECT "
				+ "Activity.PersonID as PersonID,"
				+ " Activity.CycleID as CycleID ,"
				+ " 0 as NumberOfPhysician , "
				+ "0 as PersonValue ,"
				+ "0 as Frequency ,  "
				+ "count(distinct(activity.id)) AS NumberOfActivity, ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
				+ "INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " WHERE Activity.Void = 1 "
				+ ((tempactivity == 1) ? " AND Activity.CreatedBy = 1 "
						: " ")
				+ " AND Activity.ActType in (4) "
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class, Activity.CycleID ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :PharmacyTargetVisitedStatistics()", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Counts distinct Void 1, ActType 1 activities per PersonID, ClassDescription and CycleID
	 * through DepartmentActivity, with NULL descriptions reported as 'L'.
	 */
	public List<SalesRecord> getDepartmentTargetVisitedStatistics() {
		Log.i("Statistics : DepartmentTargetVisitedStatistics()",
				"DepartmentTargetVisitedStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		// Stays 0 (no CreatedBy filter) when the settings cannot be read
		int tempactivity =0;
		try {
			tempactivity = new CorporateDao(SBPApplicationClass
					.getAppContext()).getAll().get(0).getCreatedByFilter();
		} catch (Exception ex) {

		}

		openDatabase();
		// The Void, CreatedBy and ActType tests sit in the ON clause of an inner join, where they
		// filter exactly as a WHERE clause would. DepartmentActivity is matched to
		// DepartmentFrequency on SpecialityID only; the legal entity check links
		// DepartmentFrequency to Activity.
		String query_tg_score = " SELECT "
				+ "Activity.PersonID as PersonID,"
				+ " Activity.CycleID as CycleID ,"
				+ " 0 as NumberOfPhysician , "
				+ "0 as PersonValue ,"
				+ "0 as Frequency ,  "
				+ "count(distinct(activity.id)) AS NumberOfActivity, ifnull(DepartmentFrequency.ClassDescription,'L') AS Class "
				+ " FROM DepartmentFrequency "
				+ "INNER JOIN Activity  ON DepartmentFrequency.PersonID = Activity.PersonID "
				+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID "
				+ "INNER JOIN DepartmentActivity  "
				+ "ON Activity.ID = DepartmentActivity.ActivityID "
				+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
				+ " AND Activity.Void = 1 "
				+ ((tempactivity == 1) ? " AND Activity.CreatedBy = 1 "
						: " ")
				+ " AND Activity.ActType = 1 "
				+ " GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription, Activity.CycleID ";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :TargetVisitedStatistics()", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Counts distinct accomplished, Void 1, ActType 2 activities per PersonID, Class and CycleID.
	 * The activity's physician must have a frequency row with the same person and legal entity.
	 */
	public List<SalesRecord> getActualVisitStatistics() {
		Log.i("Statistics : ActualVisitStatistics()",
				"ActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();

		// ActType, Void and Accomplished are all GROUP BY keys, so the HAVING tests keep or drop
		// whole groups the same way WHERE tests would. The extra ActType column is returned but
		// readStatistic does not read it.
		String query_a_score ="SELECT        Activity.PersonID, Activity.CycleID, 0 AS Frequency, "
				+ "COUNT(DISTINCT Activity.ID) AS NumberOfActivity, 0 AS PersonValue, "
				+ "0 AS NumberOfPhysician, IfNULL(PhysicianFrequency.Class, 'NC') AS Class,  Activity.ActType "
				+ " FROM            Activity INNER JOIN  PhysicianActivity "
				+ "ON Activity.ID = PhysicianActivity.ActivityID INNER JOIN  "
				+ "PhysicianFrequency ON PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID AND "
				+ "Activity.LegalEntityID = PhysicianFrequency.LegalEntityID AND  Activity.PersonID = PhysicianFrequency.PersonID  "
				+ "GROUP BY Activity.PersonID, PhysicianFrequency.Class, Activity.CycleID, Activity.Accomplished, Activity.ActType, Activity.Void  "
				+ "HAVING        (Activity.Accomplished = 1)  AND  Activity.ActType = 2 and activity.void = 1  " ;

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Same as getActualVisitStatistics but for ActType 4, with identical joins, grouping and
	 * HAVING tests.
	 */
	public List<SalesRecord> getPharmacyActualVisitStatistics() {
		Log.i("Statistics : PharmacyActualVisitStatistics()",
				"PharmacyActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		String query_a_score ="SELECT        Activity.PersonID, Activity.CycleID, 0 AS Frequency, "
				+ "COUNT(DISTINCT Activity.ID) AS NumberOfActivity, 0 AS PersonValue, "
				+ "0 AS NumberOfPhysician, IfNULL(PhysicianFrequency.Class, 'NC') AS Class,  Activity.ActType "
				+ " FROM            Activity INNER JOIN  PhysicianActivity "
				+ "ON Activity.ID = PhysicianActivity.ActivityID INNER JOIN  "
				+ "PhysicianFrequency ON PhysicianActivity.PhysicianID = PhysicianFrequency.PhysicianID AND "
				+ "Activity.LegalEntityID = PhysicianFrequency.LegalEntityID AND  Activity.PersonID = PhysicianFrequency.PersonID  "
				+ "GROUP BY Activity.PersonID, PhysicianFrequency.Class, Activity.CycleID, Activity.Accomplished, Activity.ActType, Activity.Void  "
				+ "HAVING        (Activity.Accomplished = 1)  AND  Activity.ActType = 4 and activity.void = 1  " ;
		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Counts distinct accomplished, Void 1, ActType 5 activities per PersonID through
	 * GroupVisitPhysician. Here the filters are in WHERE rather than HAVING.
	 */
	public List<SalesRecord> getPharmacyGroupActualVisitStatistics() {
		Log.i("Statistics : PharmacyActualVisitStatistics()",
				"PharmacyActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		// Only PersonID is grouped, so each person yields one row, and CycleID and Class come from
		// one row of the group.
		String query_a_score ="SELECT        Activity.PersonID, Activity.CycleID, 0 AS Frequency, "
				+ "COUNT(DISTINCT Activity.ID) AS NumberOfActivity, 0 AS PersonValue, "
				+ "0 AS NumberOfPhysician, IfNULL(PhysicianFrequency.Class, 'NC') AS Class,  Activity.ActType "
				+ " FROM            Activity INNER JOIN  GroupVisitPhysician "
				+ "ON Activity.ID = GroupVisitPhysician.ActivityID INNER JOIN  "
				+ "PhysicianFrequency ON GroupVisitPhysician.PhysicianID = PhysicianFrequency.PhysicianID AND "
				+ "Activity.LegalEntityID = PhysicianFrequency.LegalEntityID AND  Activity.PersonID = PhysicianFrequency.PersonID where  (Activity.Accomplished = 1)  AND  Activity.ActType = 5 and activity.void = 1 "
				+ "  GROUP BY Activity.PersonID  ";
		
		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Department version of getActualVisitStatistics: accomplished, Void 1, ActType 1 activities
	 * counted per PersonID, ClassDescription and CycleID.
	 */
	public List<SalesRecord> getDepartmentActualVisitStatistics() {
		Log.i("Statistics : ActualVisitStatistics()",
				"ActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		// DepartmentFrequency must match Activity on person and legal entity, and
		// DepartmentActivity on legal entity and speciality. The inner joins drop any activity
		// without such a row.
		String query_a_score = 
				"SELECT        Activity.PersonID, Activity.CycleID, 0 AS Frequency, COUNT(DISTINCT Activity.ID) "
						+ "AS NumberOfActivity, 0 AS PersonValue, 0 AS NumberOfPhysician, "
						+ "IFNULL(DepartmentFrequency.ClassDescription, 'NC') AS Class  "
						+ "FROM            Activity INNER JOIN                       DepartmentActivity ON Activity.ID = "
						+ "DepartmentActivity.ActivityID INNER JOIN                     DepartmentFrequency ON Activity.LegalEntityID = "
						+ "DepartmentFrequency.LegalEntityID AND Activity.PersonID = DepartmentFrequency.PersonID AND                   "
						+ "DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID AND DepartmentActivity.SpecialityID = "
						+ "DepartmentFrequency.SpecialityID  GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription, "
						+ "Activity.CycleID, Activity.Accomplished, Activity.ActType, Activity.Void  HAVING        (Activity.Accomplished = 1) AND (Activity.ActType = 1) and activity.void = 1 ";

		Cursor cursor = database.rawQuery(query_a_score, null);
		// getCount runs the query and counts its rows; the value is not kept.
		cursor.getCount();
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Sums PhysicianValue per PersonID and Class over Void 1, ActType 2 activities, whether or not
	 * they are accomplished. CycleID is fixed at 0.
	 */
	public List<SalesRecord> getPhysicianTargetScores() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		// The frequency row repeats once for each matching activity, so its value is added per
		// activity: a physician with value 10 named in three activities adds 30. CAST to float
		// yields a REAL, which readStatistic reads with getDouble.
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as Frequency , "
				+ "0 as NumberOfActivity, "
				+ "CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " WHERE Activity.ActType = 2 "
				+ " AND Activity.Void = 1 "
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :TargetScoreStatistics()1", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Pharmacy version of getPhysicianTargetScores for ActType 4. The Void test sits in the
	 * inner-join ON clause and filters as WHERE would.
	 */
	public List<SalesRecord> getPharmacyTargetScores() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as Frequency , "
				+ "0 as NumberOfActivity, "
				+ "CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " AND Activity.Void = 1 "
				+ " WHERE Activity.ActType = 4 "
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :PharmacyTargetScoreStatistics()1", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Sums PhysicianValue over Void 1, ActType 5 activities through GroupVisitPhysician. Grouping
	 * is by PersonID only, so Class comes from one row of each person's group.
	 */
	public List<SalesRecord> getPharmacyGroupTargetScores() {
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();
		openDatabase();

		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as Frequency , "
				+ "0 as NumberOfActivity, "
				+ "CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN GroupVisitPhysician  "
				+ "ON Activity.ID = GroupVisitPhysician.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID "
				+ " AND Activity.Void = 1 "
				+ " WHERE Activity.ActType = 5 "
				+ " GROUP BY Activity.PersonID";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :PharmacyTargetScoreStatistics()1", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Sums DepartmentFrequency.PhysicianValue per PersonID and ClassDescription over every
	 * activity linked through DepartmentActivity with a matching speciality and legal entity.
	 * ActType, Void and Accomplished are not tested.
	 */
	public List<SalesRecord> getDepartmentTargetScores() {
		Log.i("Statistics : TargetScoreStatistics()",
				"TargetScoreStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();

		openDatabase();

		// NULL descriptions are reported as 'L', and CycleID is fixed at 0.
		String query_tg_score = "SELECT " + "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician," + "0 as CycleID , "
				+ "0 as Frequency , " + "0 as NumberOfActivity, "
				+ "CAST( SUM(DepartmentFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(DepartmentFrequency.ClassDescription,'L') AS Class "
				+ " FROM DepartmentFrequency "
				+ "INNER JOIN Activity  ON DepartmentFrequency.PersonID = Activity.PersonID "
				+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity  "
				+ "ON Activity.ID = DepartmentActivity.ActivityID "
				+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
				+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
				" GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription";

		Cursor cursor = database.rawQuery(query_tg_score, null);
		Log.i("Statistics :TargetScoreStatistics()2", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Sums PhysicianValue per PersonID and Class over accomplished ActType 2 activities. The
	 * per-activity repetition described for getPhysicianTargetScores applies here too.
	 */
	public List<SalesRecord> getPhysicianActualScores() {
		Log.i("Statistics : ActualScoreStatistics()",
				"ActualScoreStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		// CycleID is selected but not grouped, so when one person and class span several cycles,
		// the reported CycleID comes from one row of the group.
		String query_a_score = " SELECT " + "Activity.PersonID as PersonID ,"
				+ "0 as Frequency ,  Activity.CycleID as CycleID ,"
				+ "0 as NumberOfActivity,"
				+ "0 as NumberOfPhysician, "
				+ "CAST(SUM(PhysicianFrequency.PhysicianValue) AS float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " + "WHERE Activity.Accomplished = 1 AND Activity.ActType = 2 " +
				"GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Pharmacy counterpart of getPhysicianActualScores for accomplished ActType 4 activities, with
	 * the same ungrouped CycleID.
	 */
	public List<SalesRecord> getPharmacyActualScores() {
		Log.i("Statistics : PharmacyActualScoreStatistics()",
				"PharmacyActualScoreStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		String query_a_score = " SELECT " + "Activity.PersonID as PersonID ,"
				+ "0 as Frequency ,  Activity.CycleID as CycleID ,"
				+ "0 as NumberOfActivity,"
				+ "0 as NumberOfPhysician, "
				+ "CAST(SUM(PhysicianFrequency.PhysicianValue) AS float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID " + "WHERE Activity.Accomplished = 1 AND Activity.ActType = 4 " +
				"GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :PharmacyActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Group-visit version: accomplished ActType 5 activities through GroupVisitPhysician, one row
	 * per PersonID, with Class and CycleID taken from one row of each group.
	 */
	public List<SalesRecord> getPharmacyGroupActualScores() {
		Log.i("Statistics : PharmacyActualScoreStatistics()",
				"PharmacyActualScoreStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		String query_a_score = " SELECT " + "Activity.PersonID as PersonID ,"
				+ "0 as Frequency ,  Activity.CycleID as CycleID ,"
				+ "0 as NumberOfActivity,"
				+ "0 as NumberOfPhysician, "
				+ "CAST(SUM(PhysicianFrequency.PhysicianValue) AS float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN GroupVisitPhysician  "
				+ "ON Activity.ID = GroupVisitPhysician.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = GroupVisitPhysician.PhysicianID " + "WHERE Activity.Accomplished = 1 AND Activity.ActType = 5 " +
				"GROUP BY Activity.PersonID";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :PharmacyActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Department version: accomplished activities through DepartmentActivity, summed per PersonID
	 * and ClassDescription, with no ActType test. NULL descriptions are reported as 'L'.
	 */
	public List<SalesRecord> getDepartmentActualScores() {
		Log.i("Statistics : ActualScoreStatistics()",
				"ActualScoreStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		String query_a_score = " SELECT " + "Activity.PersonID as PersonID ,"
				+ "0 as Frequency ,  Activity.CycleID as CycleID ,"
				+ "0 as NumberOfActivity,"
				+ "0 as NumberOfPhysician, "
				+ "CAST(SUM(DepartmentFrequency.PhysicianValue) AS float) AS PersonValue, "
				+ "ifnull(DepartmentFrequency.ClassDescription,'L') AS Class "
				+ " FROM DepartmentFrequency "
				+ "INNER JOIN Activity  ON DepartmentFrequency.PersonID = Activity.PersonID "
				+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity  "
				+ "ON Activity.ID = DepartmentActivity.ActivityID "
				+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
				+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
				"WHERE Activity.Accomplished = 1 " +
				"GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription";

		Cursor cursor = database.rawQuery(query_a_score, null);
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

	/**
	 * Copies the seven shared column names into a new SalesRecord. Each lookup has its own try
	 * block, so a column missing from the query throws IllegalArgumentException only for that
	 * field. That field keeps its SalesRecord default while the rest are still read.
	 */
	private SalesRecord readStatistic(Cursor cursor) {
		SalesRecord xsalesrecord = new SalesRecord();

		try {
			// CycleID is absent from getPhysicianStatistics, getPharmacyStatistics and
			// getPhysicianVisitsBetween, so this catch fires for their rows.
			xsalesrecord.setCycleId((cursor.getInt(cursor.getColumnIndexOrThrow("CycleID"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			// Class is wrapped in ifnull in every query here, so this field receives the fallback
			// text rather than null when the stored class is NULL.
			xsalesrecord.setClassName((cursor.getString(cursor
					.getColumnIndexOrThrow("Class"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			xsalesrecord.setFrequency((cursor.getInt(cursor.getColumnIndexOrThrow("Frequency"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			xsalesrecord.setPersonId((cursor.getInt(cursor.getColumnIndexOrThrow("PersonID"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			xsalesrecord.setNumberOfActivity((cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfActivity"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			// PersonValue is a REAL from CAST(SUM(...)) in the score queries and the integer 0
			// elsewhere; getDouble reads both.
			xsalesrecord.setPersonValue((cursor.getDouble(cursor.getColumnIndexOrThrow("PersonValue"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		try {
			xsalesrecord.setNumberOfPhysician((cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfPhysician"))));
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return xsalesrecord;
	}

	/**
	 * Counts distinct activity IDs per PersonID and Class for activities dated within the bounds,
	 * with no ActType, Void or Accomplished test. PhysicianFrequency is joined on legal entity and
	 * person only, so an activity meets every frequency row of that person there. It counts once
	 * in each distinct Class among them: rows in classes A, A and B give one count in A and one in
	 * B. Unmatched activities count under 'LL'.
	 */
	public List<SalesRecord> getPhysicianVisitsBetween(String xFromDate,String xtoDate) {
		Log.i("Statistics : TargetVisitedStatistics()", "TargetVisitedStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		// Each date is text laid out as dd?mm?yyyy. Characters 7-10, 4-5 and 1-2 are reordered
		// into yyyy-mm-dd, which date() parses, and the separators at positions 3 and 6 are
		// dropped. Activity.Date and both bounds are rearranged the same way, so BETWEEN compares
		// in calendar order. A value that does not parse makes date() return NULL, and the row
		// fails the test.
		String query_tg_score = " SELECT "
				+ "Activity.PersonID as PersonID,"
				+ " 0 as NumberOfPhysician , "
				+ "0 as PersonValue ,"
				+ "0 as Frequency ,  "
				+ "count(distinct(activity.id)) AS NumberOfActivity, ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM Activity "
				+ "LEFT OUTER JOIN PhysicianFrequency  ON Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+ " AND Activity.PersonID = PhysicianFrequency.PersonID "
				+ " where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		// Both bounds are bound as parameters and both are inclusive. String.valueOf on a null
		// String returns the text "null", which gives no date, so a null bound matches no row
		// rather than being rejected when the arguments are bound.
		Cursor cursor = database.rawQuery(query_tg_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xtoDate) });
		Log.i("Statistics :TargetVisitedStatistics()", "Query :\n" + query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				int x = cursor.getInt(cursor
						.getColumnIndex("NumberOfActivity"));
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Counts distinct accomplished activities per person, class and cycle whose physician has a
	 * PhysicianFrequency row. Both date bounds are inclusive and are tested in WHERE, before
	 * grouping.
	 */
	public List<SalesRecord> getActualVisitsBetween(String xFromDate, String xToDate) {
		Log.i("Statistics : ActualVisitStatistics()",
				"ActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		// Both joins are inner, so only activities whose linked physician has a frequency row at
		// the same person and legal entity are counted. COUNT DISTINCT keeps an activity linked to
		// several such physicians from counting more than once per group.
		String query_a_score = " SELECT "
				+ "Activity.PersonID as PersonID ,  Activity.CycleID as CycleID, "
				+ "0 as Frequency , "
				+ " COUNT(DISTINCT Activity.ID) AS NumberOfActivity, "
				+ "0 as PersonValue , "
				+ " 0 as NumberOfPhysician, "
				+ " ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM   Activity "
				+ " Inner JOIN  PhysicianFrequency "
				+ " ON Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+ " AND Activity.PersonID = PhysicianFrequency.PersonID "
				+ "INNER JOIN PhysicianActivity "
				+ " ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " WHERE date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
				+ " GROUP BY Activity.PersonID,  PhysicianFrequency.Class, Activity.CycleID,  Activity.Accomplished"
				+ " HAVING  Activity.Accomplished = 1 ";

		// The array's first element fills every ?1 and the second fills every ?2, so two values
		// serve all six placeholders.
		Cursor cursor = database.rawQuery(query_a_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n"
				+ query_a_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Pharmacy counterpart of getActualVisitsBetween. ActType 4 is tested in WHERE alongside the
	 * dates.
	 */
	public List<SalesRecord> getPharmacyActualVisitsBetween(String xFromDate,
			String xToDate) {
		Log.i("Statistics : ActualVisitStatistics()",
				"ActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
		// ActType 4 shares the WHERE with the date test, so it filters rows before grouping.
		// Accomplished is then applied per group through HAVING on a GROUP BY key.
		String query_a_score = " SELECT "
				+ "Activity.PersonID as PersonID ,  Activity.CycleID as CycleID, "
				+ "0 as Frequency , "
				+ " COUNT(DISTINCT Activity.ID) AS NumberOfActivity, "
				+ "0 as PersonValue , "
				+ " 0 as NumberOfPhysician, "
				+ " ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM   Activity "
				+ " Inner JOIN  PhysicianFrequency "
				+ " ON Activity.LegalEntityID = PhysicianFrequency.LegalEntityID "
				+ " AND Activity.PersonID = PhysicianFrequency.PersonID "
				+ "INNER JOIN PhysicianActivity "
				+ " ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ " WHERE Activity.ActType = 4 and date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
				+ " GROUP BY Activity.PersonID,  PhysicianFrequency.Class, Activity.CycleID,  Activity.Accomplished"
				+ " HAVING  Activity.Accomplished = 1 ";

		Cursor cursor = database.rawQuery(query_a_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n"
				+ query_a_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}
	/**
	 * Counts distinct accomplished activities per PersonID, ClassDescription and CycleID that are
	 * linked through DepartmentActivity and dated within the bounds. There is no ActType or Void
	 * test, and NULL descriptions are reported as 'NC'.
	 */
	public List<SalesRecord> getDepartmentActualVisitsBetween(String xFromDate,
			String xToDate) {
		Log.i("Statistics : ActualVisitStatistics()",
				"DepartmentActualVisitStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> list_targetscores = new ArrayList<SalesRecord>();

		openDatabase();
				// DepartmentFrequency must match both Activity (legal entity and person) and
				// DepartmentActivity (legal entity and speciality), so the inner joins drop
				// activities without such a row.
				String query_a_score = "SELECT        Activity.PersonID, Activity.CycleID, 0 AS Frequency, COUNT(DISTINCT Activity.ID) "
						+ "AS NumberOfActivity, 0 AS PersonValue, 0 AS NumberOfPhysician, "
						+ "IFNULL(DepartmentFrequency.ClassDescription, 'NC') AS Class  "
						+ "FROM            Activity INNER JOIN  DepartmentActivity ON Activity.ID = "
						+ "DepartmentActivity.ActivityID INNER JOIN  DepartmentFrequency ON Activity.LegalEntityID = "
						+ "DepartmentFrequency.LegalEntityID AND Activity.PersonID = DepartmentFrequency.PersonID AND  "
						+ "DepartmentActivity.LegalEntityID = DepartmentFrequency.LegalEntityID AND DepartmentActivity.SpecialityID = "
						+ "DepartmentFrequency.SpecialityID  WHERE date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2))  GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription, "
						+ "Activity.CycleID, Activity.Accomplished  HAVING        (Activity.Accomplished = 1)";		
				Cursor cursor = database.rawQuery(query_a_score,
						new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n"
				+ query_a_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_targetscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_targetscores;
	}

	/**
	 * Sums PhysicianValue per PersonID and Class over all activities dated within the bounds,
	 * without ActType, Void or Accomplished tests. NULL classes are reported as 'L', and CycleID
	 * is fixed at 0.
	 */
	public List<SalesRecord> getPhysicianTargetScoresBetween(String xFromDate,
			String xToDate) {
		Log.i("Statistics : TargetScoreStatistics()",
				"TargetScoreStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();

		openDatabase();

		// Each join row repeats a frequency value, so a physician with value 5 named in two
		// activities in the range adds 10.
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as NumberOfActivity,"
				+ "0 as Frequency , "
				+ " CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'L') AS Class  "
				+ "FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID  "
				+ "AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID "
				+ "INNER JOIN PhysicianActivity  ON Activity.ID = PhysicianActivity.ActivityID  "
				+ "AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID  "
				+ "where date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) " + "GROUP BY Activity.PersonID,PhysicianFrequency.Class ";

		Cursor cursor = database.rawQuery(query_tg_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :TargetScoreStatistics()3", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Sums DepartmentFrequency.PhysicianValue per PersonID and ClassDescription over accomplished
	 * activities dated within the bounds, with no ActType test.
	 */
	public List<SalesRecord> getDepartmentTargetScoresBetween(String xFromDate,
			String xToDate) {
		Log.i("Statistics : TargetScoreStatistics()",
				"TargetScoreStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();

		openDatabase();
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as Frequency , "
				+ "0 as NumberOfActivity, "
				+ "CAST( SUM(DepartmentFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(DepartmentFrequency.ClassDescription,'L') AS Class "
				+ " FROM DepartmentFrequency "
				+ "INNER JOIN Activity  ON DepartmentFrequency.PersonID = Activity.PersonID "
				+ " AND DepartmentFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN DepartmentActivity  "
				+ "ON Activity.ID = DepartmentActivity.ActivityID "
				+ " AND DepartmentFrequency.SpecialityID = DepartmentActivity.SpecialityID "
				+ " AND DepartmentFrequency.LegalEntityID = DepartmentActivity.LegalEntityID " +
				"WHERE Activity.Accomplished = 1 " + " and date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) " +
				" GROUP BY Activity.PersonID, DepartmentFrequency.ClassDescription";

		Cursor cursor = database.rawQuery(query_tg_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :TargetScoreStatistics()4", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Pharmacy counterpart of getPhysicianTargetScoresBetween: reads PhysicianFrequency and
	 * PhysicianActivity, limited to accomplished ActType 4 activities between the dates.
	 */
	public List<SalesRecord> getPharmacyTargetScoresBetween(String xFromDate, String xToDate) {
		Log.i("Statistics : TargetScoreStatistics()", "TargetScoreStatistics called");
		SalesRecord query_sr = new SalesRecord();
		List<SalesRecord> scores = new ArrayList<SalesRecord>();

		openDatabase();
		// The Accomplished, ActType and date tests are all in WHERE, so rows are filtered before
		// SUM adds the repeated frequency values.
		String query_tg_score = "SELECT "
				+ "Activity.PersonID as PersonID, "
				+ "0 as NumberOfPhysician,"
				+ "0 as CycleID , "
				+ "0 as Frequency , "
				+ "0 as NumberOfActivity, "
				+ "CAST( SUM(PhysicianFrequency.PhysicianValue)as float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'L') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ "WHERE Activity.Accomplished = 1 and Activity.ActType = 4 " + " and date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2)) "
				+ " GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_tg_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :TargetScoreStatistics()4", "Query :\n"
				+ query_tg_score + "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				scores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return scores;
	}

	/**
	 * Sums PhysicianValue per PersonID and Class over accomplished activities dated within the
	 * bounds. There is no ActType test, so every activity type linked through PhysicianActivity
	 * contributes.
	 */
	public List<SalesRecord> getPhysicianActualScoresBetween(String xFromDate, String xToDate) {
		Log.i("Statistics : ActualScoreStatistics()", "ActualScoreStatistics called");
		List<SalesRecord> list_actualscores = new ArrayList<SalesRecord>();
		SalesRecord row_actualscore = new SalesRecord();
		openDatabase();

		// CycleID is selected without being grouped, so a person and class spanning several cycles
		// report the CycleID of one row of the group.
		String query_a_score = " SELECT "
				+ "Activity.PersonID as PersonID ,"
				+ " Activity.CycleID as CycleID ,"
				+ "0 as NumberOfActivity,"
				+ "0 as NumberOfPhysician,"
				+ "0 as Frequency ,  "
				+ "CAST(SUM(PhysicianFrequency.PhysicianValue) AS float) AS PersonValue, "
				+ "ifnull(PhysicianFrequency.Class,'LL') AS Class "
				+ " FROM PhysicianFrequency "
				+ "INNER JOIN Activity  ON PhysicianFrequency.PersonID = Activity.PersonID "
				+ " AND PhysicianFrequency.LegalEntityID = Activity.LegalEntityID INNER JOIN PhysicianActivity  "
				+ "ON Activity.ID = PhysicianActivity.ActivityID "
				+ " AND PhysicianFrequency.PhysicianID = PhysicianActivity.PhysicianID "
				+ "WHERE Activity.Accomplished = 1  "
				+ "and date(substr(Activity.Date, 7, 4) || '-' || substr(Activity.Date, 4, 2) || '-' || substr(Activity.Date, 1, 2)) between date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) and date(substr(?2, 7, 4) || '-' || substr(?2, 4, 2) || '-' || substr(?2, 1, 2))"
				+ "GROUP BY Activity.PersonID, PhysicianFrequency.Class";

		Cursor cursor = database.rawQuery(query_a_score,
				new String[] { String.valueOf(xFromDate), String.valueOf(xToDate) });
		Log.i("Statistics :ActualScoreStatistics()", "Query :\n" + query_a_score
				+ "\ncount : " + cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				list_actualscores.add(readStatistic(cursor));
			}
		} finally {
			cursor.close();
		}
		closeDatabase();
		return list_actualscores;
	}

}
