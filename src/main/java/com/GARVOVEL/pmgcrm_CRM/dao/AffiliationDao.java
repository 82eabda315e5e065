/*
 * Reads and writes rows of the SQLite Affiliation table through a handle from
 * MedRepDatabaseHelper. Plain Affiliation rows become Shipment objects, and rows joined with
 * LegalEntity and Physician become Appointment objects. The query and write methods call open()
 * before using the database field and close() before returning, either directly or through
 * readAppointments. The IsUpdated and IsSubmitted columns carry sync state. setPreferred,
 * clearPreferred and replaceUpdatedAffiliations write 1/0, and getUnsubmittedAffiliations reads
 * exactly those rows. insertSubmittedAffiliations and replaceSubmittedAffiliations write 0/1,
 * which keeps their rows out of that query.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Appointment;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;

import java.util.ArrayList;
import java.util.List;

public class AffiliationDao {

	/**
	 * Helper obtained from MedRepDatabaseHelper.getInstance in the constructor; open() and close()
	 * go through its openDatabase and closeDatabase rather than opening the database file
	 * directly.
	 */
	private MedRepDatabaseHelper dbHelper;

	/**
	 * Handle set by the latest open(); each method uses it only between its own open() and close()
	 * calls, so it must not be read outside that window.
	 */
	private SQLiteDatabase database;

	public AffiliationDao(Context context) {
		dbHelper = MedRepDatabaseHelper.getInstance(context);
	}

	public void open() {
		database = dbHelper.openDatabase();
	}

	public void close() {
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	/**
	 * Returns rows edited locally but not yet sent: IsUpdated 1 and IsSubmitted 0, the pair
	 * written by setPreferred, clearPreferred and replaceUpdatedAffiliations.
	 */
	public List<Shipment> getUnsubmittedAffiliations() {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		// The limit caps one call at 400 rows; rows leave this set once
		// replaceSubmittedAffiliations or insertSubmittedAffiliations rewrites them with IsUpdated
		// 0 and IsSubmitted 1.
		Cursor cursor = database
				.rawQuery(
						"select Affiliation.* from Affiliation Where IsUpdated = 1 and IsSubmitted = 0 limit 400 ",
						null);

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			// Closing the cursor in finally releases it even when cursorToAffiliation throws on a
			// missing required column.
			cursor.close();
		}
		close();
		return affiliations;
	}
	
	public List<Shipment> getAllAffiliations() {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		Cursor cursor = database
				.rawQuery(
						"select Affiliation.* from Affiliation ",
						null);

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliations;
	}

	/**
	 * Returns true only if at least one row was removed, so calling it on an already empty table
	 * gives false.
	 */
	public boolean deleteAll() {
		open();
		// A null where clause makes SQLiteDatabase.delete remove every row and report how many it
		// removed.
		int deletedRows = database.delete("Affiliation",
				null, null);
		close();
		return (deletedRows > 0);
	}

	public List<Shipment> getAffiliationsByLegalEntity(int legalEntityId) {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		String whereClause = "legalEntityID = "
				+ legalEntityId;
		// A null column list selects every Affiliation column, which cursorToAffiliation needs
		// because several of its columns are read without a fallback.
		Cursor cursor = database.query("Affiliation", null,
				whereClause, null, null, null, null);

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliations;
	}

	/**
	 * Returns the legal entity's affiliations, excluding any physician who was on a voided
	 * activity dated on the given day. That covers group-visit and single-visit activities, found
	 * through the groupvisitphysician and PhysicianActivity tables.
	 */
	public List<Shipment> getAffiliationsNotVoidedOnDate(int legalEntityId,
			String date) {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		// By SQL rules, if either subquery yields a NULL physicianid then NOT IN is never true for
		// any row, and the result is empty.
		String rawQuery = 
		"Select * from affiliation where "
		+"( "
		+"physicianid not in ("
		+" select physicianid from groupvisitphysician"
		+" where activityid in ("
		+" select id from activity join groupvisitphysician on groupvisitphysician.activityid = activity.id"
		+" where Date = ?"
		+" and void = 1 ) ) "
		+" And"
		+" physicianid not in ("
		+ " select physicianid from PhysicianActivity"
		+ " where activityid in ("
		+ " select id from activity join PhysicianActivity on PhysicianActivity.activityid = activity.id"
		+ " where Date = ?"
		+ " and void = 1 ) ) "
		+" ) "
		+"and LegalEntityID = "+ legalEntityId;

		// Both ? placeholders take the same date, one per subquery; String.valueOf turns a null
		// date into the text "null", which matches only a Date stored as that text.
		Cursor cursor = database.rawQuery(rawQuery,
				new String[] { String.valueOf(date), String.valueOf(date) });

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliations;
	}

	public List<Shipment> getAffiliationsForActivity(int legalEntityId, int activityId) {
		return null;
	}

	public List<Shipment> getAffiliationsExcludingActivity(int legalEntityId, int activityId) {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		// Keeps affiliations of the legal entity whose physician is not listed in
		// groupvisitphysician for this activity; as with any NOT IN, a NULL physicianid in that
		// subquery empties the result.
		String rawQuery = 
				"Select * from affiliation where"
						+" physicianid not in (" 
						+" select physicianid from groupvisitphysician"
						+" where activityid = "+activityId +" )"
						+" and LegalEntityID = "+ legalEntityId;

				Cursor cursor = database.rawQuery(rawQuery, null);

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			cursor.close();
		}

		close();
		return affiliations;
	}
	
	public List<Appointment> getAffiliationDetailsByBrick(int brickId) {
		List<Appointment> appointments = new ArrayList<Appointment>();
		open();
		// Affiliation.* repeats PhysicianID and LegalEntityID next to the aliased ids; the join
		// conditions make the repeated columns equal, so whichever one getColumnIndexOrThrow picks
		// yields the same value.
		String rawQuery = 
				" select Physician.ID as PhysicianID, Physician.FirstName , Affiliation.* , LegalEntity.ID as LegalEntityID , LegalEntity.Name , LegalEntity.BrickID from Affiliation"
						+" join LegalEntity on LegalEntity.ID = Affiliation.LegalEntityID"
						+" join Physician on Affiliation.PhysicianID = Physician.ID"
						+" Where LegalEntity.BrickID = "+brickId +" and LegalEntity.TypeID !=  3 ";

			Cursor cursor = database.rawQuery(rawQuery, null);

		// readAppointments closes both the cursor and the database, so this method calls only
		// open() itself.
		return readAppointments(cursor, appointments);
	}

	/**
	 * The affiliations of the team, with the same detail columns and mapping as
	 * getAffiliationDetailsByBrick.
	 */
	public List<Appointment> getForTeam(int teamId) {
		List<Appointment> appointments = new ArrayList<Appointment>();
		open();
		String rawQuery = 
				" select Physician.ID as PhysicianID, Physician.FirstName , Affiliation.* , LegalEntity.ID as LegalEntityID , LegalEntity.Name , LegalEntity.BrickID from Affiliation"
						+" join LegalEntity on LegalEntity.ID = Affiliation.LegalEntityID"
						+" join Physician on Affiliation.PhysicianID = Physician.ID"
						+" Where Affiliation.TeamID = ? and LegalEntity.TypeID !=  3 ";
		// The team id is bound as a text argument to the ? in the where clause instead of being
		// concatenated.
		Cursor cursor = database.rawQuery(rawQuery, new String[]{String.valueOf(teamId)});
		return readAppointments(cursor, appointments);
	}

	public List<Shipment> getAffiliationsByPhysician(int physicianId) {
		List<Shipment> affiliations = new ArrayList<Shipment>();
		open();
		String whereClause = "PhysicianID = "
				+ physicianId;
		Cursor cursor = database.query("Affiliation", null,
				whereClause, null, null, null, null);

		try {
			while (cursor.moveToNext()) {
				Shipment affiliation = cursorToAffiliation(cursor);
				affiliations.add(affiliation);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliations;
	}

	/**
	 * The physician's affiliation in a team of the given person, the one visited last first;
	 * null when there is none.
	 */
	public Shipment getLatestForPhysician(int physicianId, int personId) {
		// Stays null when the physician has no affiliation in any team the person belongs to.
		Shipment affiliation = null;
		open();
		// The subquery collects every TeamID linked to the person in PersonTeam; ordering by
		// LastVisitDate descending with limit 1 keeps the row that sorts highest by that column's
		// stored value.
		Cursor cursor = database.rawQuery("select Affiliation.* from Affiliation"
				+ " where PhysicianID = ? and TeamID in (select TeamID from PersonTeam where PersonID = ?)"
				+ " order by LastVisitDate desc limit 1",
				new String[]{String.valueOf(physicianId), String.valueOf(personId)});
		try {
			// A single moveToNext reads at most the one row the limit allows.
			if (cursor.moveToNext()) {
				affiliation = cursorToAffiliation(cursor);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliation;
	}

	public Shipment getAffiliationForTeam(int physicianId, int legalEntityId,
			int teamId) {
		return null;
	}

	public void addAffiliation(Shipment affiliation) {
	}
	
	/**
	 * Stores each affiliation as a row already sent, with IsUpdated 0 and IsSubmitted 1. It
	 * inserts without deleting first, unlike the replace methods. It returns false only for a null
	 * list.
	 */
	public boolean insertSubmittedAffiliations(List<Shipment> affiliations) {
		// One ContentValues serves every iteration; each pass puts the same keys again, so no
		// value from an earlier item carries over.
		ContentValues values = new ContentValues();

		if (affiliations == null)
			return false;
		open();
		try {
			for (int i = 0; i < affiliations.size(); i++) {
				Shipment affiliation = affiliations.get(i);
				values.put("LegalEntityID",
						affiliation.getLegalEntityId());
				values.put("PhysicianID",
						affiliation.getPhysicianId());
				values.put("AffiliationRoleID",
						affiliation.getRoleId());
				values.put("SpecialityID",
						affiliation.getSpecialityId());
				// TeamID is written from getLength; the replace methods use the same getter in
				// their delete key, so a later replace finds this row.
				values.put("TeamID",
						affiliation.getLength());
				values.put("AffiliationTypeID",
						affiliation.getAffiliationType());
				values.put("Preffered",
						affiliation.getSlot());
				values.put("AffiliationLoyalty",
						affiliation.getVolume());
				values.put("AffiliationPotentiality",
						affiliation.getMass());
				values.put("AffiliationTarget",
						affiliation.getCost());
				values.put(
						"FirstNextVisitObjectiveID",
						affiliation.getPallet());
				values.put("TotalVisits",
						affiliation.getBay());
				values.put("LastVisitDate",
						affiliation.getNote());
				values.put("LastVisitTypeID",
						affiliation.getPriority());
				values.put("IsUpdated",
						0);
				values.put("IsSubmitted",
						1);
				values.put("Void",
						affiliation.getLane());
				database.insert("Affiliation", null,
						values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
		return true;
	}

	/**
	 * For each item, deletes any row with the same LegalEntityID, PhysicianID and TeamID, then
	 * inserts the new values. This keeps one row per key instead of adding a duplicate.
	 */
	public void replaceUpdatedAffiliations(List<Shipment> affiliations) {
		ContentValues values = new ContentValues();

		if (affiliations == null)
			return;
		open();
		try {
			for (int i = 0; i < affiliations.size(); i++) {
				Shipment affiliation = affiliations.get(i);
				database.execSQL("Delete From Affiliation"+
						" Where "+
						"LegalEntityID = "+affiliation.getLegalEntityId()+" and "+
						"PhysicianID = "+affiliation.getPhysicianId()+" and "+
						"TeamID = "+affiliation.getLength());
				values.put("LegalEntityID",
						affiliation.getLegalEntityId());
				values.put("PhysicianID",
						affiliation.getPhysicianId());
				values.put("AffiliationRoleID",
						affiliation.getRoleId());
				values.put("SpecialityID",
						affiliation.getSpecialityId());
				values.put("TeamID",
						affiliation.getLength());
				values.put("AffiliationTypeID",
						affiliation.getAffiliationType());
				values.put("Preffered",
						affiliation.getSlot());
				values.put("AffiliationLoyalty",
						affiliation.getVolume());
				values.put("AffiliationPotentiality",
						affiliation.getMass());
				values.put("AffiliationTarget",
						affiliation.getCost());
				values.put(
						"FirstNextVisitObjectiveID",
						affiliation.getPallet());
				values.put("TotalVisits",
						affiliation.getBay());
				values.put("LastVisitDate",
						affiliation.getNote());
				values.put("LastVisitTypeID",
						affiliation.getPriority());
				// IsUpdated 1 with IsSubmitted 0 puts the row into the set
				// getUnsubmittedAffiliations returns.
				values.put("IsUpdated",
						1);
				values.put("IsSubmitted",
						0);
				values.put("Void",
						affiliation.getLane());
				database.insert("Affiliation", null,
						values);
			}

		} catch (Exception e) {
			// The exception is printed and the loop stops; items already replaced stay replaced,
			// and the remaining ones are left untouched.
			e.printStackTrace();

		}
		close();
		
	}
	
	/**
	 * Same delete-then-insert per key as replaceUpdatedAffiliations, but it writes IsUpdated 0 and
	 * IsSubmitted 1, which takes the row out of the unsubmitted set.
	 */
	public void replaceSubmittedAffiliations(List<Shipment> affiliations) {
		ContentValues values = new ContentValues();

		if (affiliations == null)
			return;
		open();
		try {
			for (int i = 0; i < affiliations.size(); i++) {
				Shipment affiliation = affiliations.get(i);
				database.execSQL("Delete From Affiliation"+
						" Where "+
						"LegalEntityID = "+affiliation.getLegalEntityId()+" and "+
						"PhysicianID = "+affiliation.getPhysicianId()+" and "+
						"TeamID = "+affiliation.getLength());
				values.put("LegalEntityID",
						affiliation.getLegalEntityId());
				values.put("PhysicianID",
						affiliation.getPhysicianId());
				values.put("AffiliationRoleID",
						affiliation.getRoleId());
				values.put("SpecialityID",
						affiliation.getSpecialityId());
				values.put("TeamID",
						affiliation.getLength());
				values.put("AffiliationTypeID",
						affiliation.getAffiliationType());
				values.put("Preffered",
						affiliation.getSlot());
				values.put("AffiliationLoyalty",
						affiliation.getVolume());
				values.put("AffiliationPotentiality",
						affiliation.getMass());
				values.put("AffiliationTarget",
						affiliation.getCost());
				values.put(
						"FirstNextVisitObjectiveID",
						affiliation.getPallet());
				values.put("TotalVisits",
						affiliation.getBay());
				values.put("LastVisitDate",
						affiliation.getNote());
				values.put("LastVisitTypeID",
						affiliation.getPriority());
				values.put("IsUpdated",
						0);
				values.put("IsSubmitted",
						1);
				values.put("Void",
						affiliation.getLane());
				database.insert("Affiliation", null,
						values);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		close();
	}
	
	public Shipment findAffiliation(int physicianID, int legalEntityId) {
		Shipment affiliation = null;
		open();
		
		// Looks up by physician and legal entity only, so rows for several teams can match; the
		// loop keeps the last one the cursor yields.
		String rawQuery = " select distinct * from Affiliation"  
			+" where Affiliation.PhysicianID =  " + physicianID
			+" and Affiliation.LegalEntityID =  " + legalEntityId;

		Cursor cursor = database.rawQuery(rawQuery, null);
		
		try {
			// Each pass overwrites the previous match, so with no match the method returns null,
			// and with many it returns the final row.
			while (cursor.moveToNext()) {
				affiliation = cursorToAffiliation(cursor);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliation;
	}
	
	public Shipment findAffiliationWithTeam(int physicianID, int legalEntityId, int teamId) {
		Shipment affiliation = null;
		open();
		
		// Adding TeamID narrows the match to the same key the replace methods delete by, so at
		// most one row is expected unless duplicates were inserted.
		String rawQuery = " select distinct * from Affiliation"  
			+" where Affiliation.PhysicianID =  " + physicianID
			+" and Affiliation.LegalEntityID =  " + legalEntityId
			+" and Affiliation.TeamID = "+teamId;

		Cursor cursor = database.rawQuery(rawQuery, null);
		
		try {
			while (cursor.moveToNext()) {
				affiliation = cursorToAffiliation(cursor);
			}
		} finally {
			cursor.close();
		}
		close();
		return affiliation;
	}

	public List<Shipment> getAffiliationsForRole(int legalEntityId, int roleId) {
		return null;
	}

	public List<Shipment> getAffiliationsForSpeciality(int specialityId) {
		return null;
	}

	public List<Shipment> getAffiliationsForType(int typeId) {
		return null;
	}

	public List<Shipment> getAffiliationsForVisitObjective(int objectiveId) {
		return null;
	}

	public List<Shipment> getAffiliationsForTeam(int teamId) {
		return null;
	}

	public void updateAffiliationFlags(int physicianId, int legalEntityId,
			int isUpdated, int isSubmitted) {
	}

	/**
	 * Builds a Shipment from the current cursor row without moving the cursor. The LegalEntityID,
	 * PhysicianID, AffiliationRoleID, SpecialityID, TeamID, AffiliationTypeID, Preffered,
	 * IsUpdated, IsSubmitted and Void columns are required. getColumnIndexOrThrow throws
	 * IllegalArgumentException if any of them is absent.
	 */
	public Shipment cursorToAffiliation(Cursor cursor) {
		Shipment affiliation = new Shipment();

		affiliation.setAddress(cursor.getInt(cursor
				.getColumnIndexOrThrow("LegalEntityID")));
		affiliation.setCity(cursor.getInt(cursor
				.getColumnIndexOrThrow("PhysicianID")));
		affiliation
				.setStock(cursor.getInt(cursor
						.getColumnIndexOrThrow("AffiliationRoleID")));
		affiliation.setWidth(cursor.getInt(cursor
				.getColumnIndexOrThrow("SpecialityID")));
		affiliation.setLength(cursor.getInt(cursor
				.getColumnIndexOrThrow("TeamID")));
		affiliation
				.setHeight(cursor.getInt(cursor
						.getColumnIndexOrThrow("AffiliationTypeID")));
		affiliation
				.setSlot(cursor.getInt(cursor
						.getColumnIndexOrThrow("Preffered")));
		// Optional columns: a missing or unreadable one is skipped
		try{affiliation
				.setMass(cursor.getDouble(cursor
						.getColumnIndexOrThrow("AffiliationPotentiality")));}catch(Exception ex){}
		try{affiliation
				.setVolume(cursor.getDouble(cursor
						.getColumnIndexOrThrow("AffiliationLoyalty")));}catch(Exception ex){}
		try{affiliation
				.setCost(cursor.getDouble(cursor
						.getColumnIndexOrThrow("AffiliationTarget")));}catch(Exception ex){}
		try{affiliation
				.setPallet(cursor.getInt(cursor
						.getColumnIndexOrThrow("FirstNextVisitObjectiveID")));}catch(Exception ex){}
		try{affiliation
				.setBay(cursor.getInt(cursor
						.getColumnIndexOrThrow("TotalVisits")));}catch(Exception ex){}
		try{affiliation
				.setNote(cursor.getString(cursor
						.getColumnIndexOrThrow("LastVisitDate")));}catch(Exception ex){}
		try{affiliation
				.setPriority(cursor.getInt(cursor
						.getColumnIndexOrThrow("LastVisitTypeID")));}catch(Exception ex){}
		// The sync flags are required columns, so any query passed here must select them, as
		// Affiliation.* does.
		affiliation
				.setModified(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsUpdated")));
		affiliation
				.setSubmitted(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsSubmitted")));
		affiliation
				.setLane(cursor.getInt(cursor
						.getColumnIndexOrThrow("Void")));

		return affiliation;
	}

	public void updateAffiliationRecord(int affiliationId, int attribute,
			int preffered, int isUpdated) {

	}

	public void removeAffiliationRecord(int teamId, int role, int objective,
			int affiliationId) {

	}

	public boolean hasAffiliation(int physicianId, int teamMemberId, int teamId) {
		return false;
	}

	/**
	 * Marks one physician at one legal entity as preferred, and flags the row as edited and unsent
	 * so getUnsubmittedAffiliations picks it up. It returns false if the update throws.
	 */
	public boolean setPreferred(int legalEntityID, int physicianID) {
		try {
			open();
			database.beginTransaction();
			String query = "Update Affiliation Set Preffered = 1, IsUpdated = 1, IsSubmitted = 0 where LegalEntityID = " + legalEntityID + " and PhysicianID = " + physicianID + " ";
			database.execSQL(query);
			// endTransaction commits only after setTransactionSuccessful; when execSQL throws,
			// this line is skipped and the update is rolled back.
			database.setTransactionSuccessful();
			// The return value is fixed here, but the finally block still runs endTransaction and
			// close() before the caller receives it.
			return true;
		} catch (Exception ex) {
			return false;
		}finally{
			database.endTransaction();
			close();
		}	
	}

	/**
	 * Same transaction pattern as setPreferred, but it sets Preffered to 0 and leaves the same
	 * IsUpdated 1, IsSubmitted 0 flags.
	 */
	public boolean clearPreferred(int legalEntityID, int physicianID) {
		try {
			open();
			database.beginTransaction();
			String query = "Update Affiliation Set Preffered = 0, IsUpdated = 1, IsSubmitted = 0 where LegalEntityID = " + legalEntityID + " and PhysicianID = " + physicianID + " ";
			database.execSQL(query);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception ex) {
			return false;
		}finally{
			database.endTransaction();
			close();
		}	
	}

	/**
	 * Both id strings pass through toIdList, so each becomes a comma-separated list of parsed
	 * numbers before it is placed inside the IN clauses.
	 */
	public List<Appointment> getAffiliationDetailsByIds(String legalEntityIds,
			String physicianIds) {
		List<Appointment> appointments = new ArrayList<Appointment>();
		open();
		String rawQuery = 
				" select Physician.ID as PhysicianID , Physician.FirstName , LegalEntity.ID as LegalEntityID , LegalEntity.Name , LegalEntity.BrickID , Affiliation.* from Affiliation"
						+" join LegalEntity on LegalEntity.ID = Affiliation.LegalEntityID"
						+" join Physician on Affiliation.PhysicianID = Physician.ID"
						+" Where LegalEntity.ID in ( "+toIdList(legalEntityIds)+" ) and Physician.ID in ( "+toIdList(physicianIds)+" ) and LegalEntity.TypeID !=  3 ";

			Cursor cursor = database.rawQuery(rawQuery, null);

		try {
			while (cursor.moveToNext()) {
				// Same column mapping as readAppointments, with BrickID to seats, the physician
				// and legal entity ids to start and end hour, and the flags to capacity, duration
				// and reminder.
				Appointment appoitnment = new Appointment();
				appoitnment.setSeats(cursor.getInt(cursor
						.getColumnIndexOrThrow("BrickID")));
				appoitnment.setStartHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("PhysicianID")));
				appoitnment.setEndHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("LegalEntityID")));
				appoitnment.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("FirstName")));
				appoitnment.setLocation(cursor.getString(cursor
						.getColumnIndexOrThrow("Name")));
				appoitnment.setCapacity(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsUpdated")));
				appoitnment.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsSubmitted")));
				appoitnment.setReminder(cursor.getInt(cursor
						.getColumnIndexOrThrow("Void")));
				appointments.add(appoitnment);
			}
		} finally {
			cursor.close();
		}
		close();
		return appointments;
	}
	
	public List<Appointment> getAffiliationDetailsByLegalEntityIds(String legalEntityIds) {
		List<Appointment> appointments = new ArrayList<Appointment>();
		open();
		// The quoted aliases name the columns exactly PhysicianID and LegalEntityID, matching the
		// names looked up below.
		String rawQuery = 
				" select Physician.ID as \"PhysicianID\", Physician.FirstName , LegalEntity.ID as \"LegalEntityID\" , LegalEntity.Name , LegalEntity.BrickID , Affiliation.* from Affiliation"
						+" join LegalEntity on LegalEntity.ID = Affiliation.LegalEntityID"
						+" join Physician on Affiliation.PhysicianID = Physician.ID"
						+" Where LegalEntity.ID in ( "+toIdList(legalEntityIds)+" ) and LegalEntity.TypeID !=  3 ";

			Cursor cursor = database.rawQuery(rawQuery, null);

		try {
			while (cursor.moveToNext()) {
				Appointment appoitnment = new Appointment();
				appoitnment.setSeats(cursor.getInt(cursor
						.getColumnIndexOrThrow("BrickID")));
				appoitnment.setStartHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("PhysicianID")));
				appoitnment.setEndHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("LegalEntityID")));
				appoitnment.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("FirstName")));
				appoitnment.setLocation(cursor.getString(cursor
						.getColumnIndexOrThrow("Name")));
				appoitnment.setCapacity(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsUpdated")));
				appoitnment.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsSubmitted")));
				appoitnment.setReminder(cursor.getInt(cursor
						.getColumnIndexOrThrow("Void")));
				appointments.add(appoitnment);
			}
		} finally {
			cursor.close();
		}
		close();
		return appointments;
	}
	
	/**
	 * Normalises a comma-separated id string for an SQL IN list. It splits on commas, trims each
	 * part, skips blanks and parses the rest as long. For example, " 3, 7,,012 " becomes "3,7,12".
	 */
	private static String toIdList(String ids) {
		if (ids == null)
			return "null";
		StringBuilder list = new StringBuilder();
		for (String part : ids.split(",")) {
			String id = part.trim();
			if (id.length() == 0)
				continue;
			if (list.length() > 0)
				list.append(',');
			// Long.parseLong throws NumberFormatException for any part that is not a whole number,
			// such as "7a".
			list.append(Long.parseLong(id));
		}
		return list.toString();
	}

	public Appointment getAffiliationDetail(int legalEntityId, int physicianId) {
		// Starts as an empty Appointment, so when no row matches the caller gets that empty object
		// rather than null.
		Appointment appoitnment = new Appointment();
		open();
		String rawQuery = 
				" select Physician.ID as PhysicianID , Physician.FirstName , LegalEntity.ID as LegalEntityID , LegalEntity.Name , LegalEntity.BrickID , Affiliation.* from Affiliation"
						+" join LegalEntity on LegalEntity.ID = Affiliation.LegalEntityID"
						+" join Physician on Affiliation.PhysicianID = Physician.ID"
						+" Where LegalEntity.ID =  "+legalEntityId +" " 
						+ " and Physician.ID =  "+physicianId + " "
						+" and LegalEntity.TypeID !=  3 ";

			Cursor cursor = database.rawQuery(rawQuery, null);

		try {
			// Each matching row replaces the previous object, so the last row the cursor yields is
			// returned.
			while (cursor.moveToNext()) {
				appoitnment = new Appointment();
				appoitnment.setSeats(cursor.getInt(cursor
						.getColumnIndexOrThrow("BrickID")));
				appoitnment.setStartHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("PhysicianID")));
				appoitnment.setEndHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("LegalEntityID")));
				appoitnment.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("FirstName")));
				appoitnment.setLocation(cursor.getString(cursor
						.getColumnIndexOrThrow("Name")));
				appoitnment.setCapacity(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsUpdated")));
				appoitnment.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsSubmitted")));
				appoitnment.setReminder(cursor.getInt(cursor
						.getColumnIndexOrThrow("Void")));
			}
		} finally {
			cursor.close();
		}
		close();
		return appoitnment;
	}

	/** Reads the affiliation detail rows, then closes the cursor and the database. */
	private List<Appointment> readAppointments(Cursor cursor, List<Appointment> appointments) {
		try {
			// Each row becomes one Appointment in cursor order, appended to the list the caller
			// passed in.
			while (cursor.moveToNext()) {
				Appointment appoitnment = new Appointment();
				appoitnment.setSeats(cursor.getInt(cursor
						.getColumnIndexOrThrow("BrickID")));
				appoitnment.setStartHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("PhysicianID")));
				appoitnment.setEndHour(cursor.getInt(cursor
						.getColumnIndexOrThrow("LegalEntityID")));
				appoitnment.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("FirstName")));
				appoitnment.setLocation(cursor.getString(cursor
						.getColumnIndexOrThrow("Name")));
				appoitnment.setCapacity(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsUpdated")));
				appoitnment.setDuration(cursor.getInt(cursor
						.getColumnIndexOrThrow("IsSubmitted")));
				appoitnment.setReminder(cursor.getInt(cursor
						.getColumnIndexOrThrow("Void")));
				appointments.add(appoitnment);
			}
		} finally {
			cursor.close();
		}
		close();
		return appointments;
	}
}
