/*
 * Reads and writes next-call objectives in the nextCallObjective table, and resolves the
 * objectives linked to an activity through the ActivityNextCallObjective join table. Each working
 * method opens the database through the shared helper, runs its query or inserts, and closes it
 * again. readObjective turns a cursor row into an object whose selection is cleared. The listing
 * methods return new lists that are empty, never null, when nothing matches.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;

import java.util.ArrayList;
import java.util.List;

public class NextCallObjectiveDao {
	private MedRepDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public NextCallObjectiveDao(Context ctx) {
		dbHelper = MedRepDatabaseHelper.getInstance(ctx);
	}

	public void openDatabase() {
		database = dbHelper.openDatabase();
	}

	public void closeDatabase() {
		if (dbHelper != null ){
			dbHelper.closeDatabase();
				}
	}

	public NextCallObjective getObjectiveById(int id) {
		return null;
	}

	public NextCallObjective getObjectiveByDescription(String desc) {
		return null;
	}

	/**
	 * Returns every objective in cursor order.
	 */
	public List<NextCallObjective> getAllObjectives() {

		openDatabase();

		List<NextCallObjective> items = new ArrayList<NextCallObjective>();
		Cursor cursor = database.rawQuery(
				"select nextCallObjective.* "
						+ "from nextCallObjective ", null);
		try {
			while (cursor.moveToNext()) {
				NextCallObjective item = readObjective(cursor);
				items.add(item);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return items;

	}
	
	/**
	 * Works like getAllObjectives but keeps only rows whose ID is greater than 44; for stored IDs
	 * 43, 45 and 50 the result holds 45 and 50.
	 */
	public List<NextCallObjective> getObjectivesAboveId44() {

		openDatabase();

		List<NextCallObjective> items = new ArrayList<NextCallObjective>();
		Cursor cursor = database.rawQuery(
				"select nextCallObjective.* "
						+ "from nextCallObjective Where ID > 44 ", null);
		try {
			while (cursor.moveToNext()) {
				NextCallObjective item = readObjective(cursor);
				items.add(item);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return items;

	}

	/**
	 * Adds each objective as a new row in nextCallObjective, and a null list returns false without
	 * opening the database. Rows already in the table are left in place; only deleteAllObjectives
	 * removes them.
	 */
	public boolean replaceObjectives(List<NextCallObjective> allObjectives) {

		// Reused across the loop; all three keys are overwritten on each pass, so no field leaks
		// from one objective to the next.
		ContentValues newObjective = new ContentValues();

		if (allObjectives == null)
			return false;

		openDatabase();

		for (int i = 0; i < allObjectives.size(); i++) {
			NextCallObjective currentObjective = allObjectives.get(i);

			newObjective.put("ID", currentObjective.getId());
			newObjective.put("Description", currentObjective.getDescription());
			newObjective.put("TeamID", currentObjective.getTeamId());

			// Insert the new row
			database.insert("nextCallObjective", null, newObjective);

		}

		closeDatabase(); 

		return true;
	}
	
	/**
	 * Maps ID, Description and TeamID by column name. Selected is always reset to false, so a
	 * selection made on an earlier list is never restored from the database.
	 */
	private NextCallObjective readObjective(Cursor cursor) {
		NextCallObjective item = new NextCallObjective();
		item.setId(cursor.getInt(cursor
				.getColumnIndexOrThrow("ID")));
		item.setDescription(cursor.getString(cursor
				.getColumnIndexOrThrow("Description")));
		item.setTeamId(cursor.getInt(cursor
				.getColumnIndexOrThrow("TeamID")));
		item.setSelected(false);
		return item;
	}

	public void insert(NextCallObjective action) {

	}

	public boolean deleteObjectiveById(int id) {
		return false;
	}

	/**
	 * True only if at least one row was deleted.
	 */
	public boolean deleteAllObjectives() {
		openDatabase();
		int result = database.delete("nextCallObjective", null, null);
		closeDatabase();
		return result > 0;

	}


	/**
	 * Joins through ActivityNextCallObjective to return the objectives linked to the given
	 * activity, with the id appended to the SQL text as a number. An objective linked twice to the
	 * same activity appears twice in the list.
	 */
	public List<NextCallObjective> getObjectivesByActivityId(int id) {

		openDatabase();

		List<NextCallObjective> objectives = new ArrayList<NextCallObjective>();
		String sql = " select nextCallObjective.* "
				+ " from nextCallObjective join ActivityNextCallObjective "
				+ " on nextCallObjective.ID = ActivityNextCallObjective.NextCallObjectiveID "
				+ " where ActivityNextCallObjective.ActivityID = " + id;

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				objectives.add(readObjective(cursor));
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return objectives;

	}
}
