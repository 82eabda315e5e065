/*
 * Keeps the reasons for a visit not taking place in the NotVisitedReason table: it lists all rows,
 * looks rows up by ID, inserts a batch and clears the table. Each method wraps its work in
 * openDatabase and closeDatabase on the shared helper, and readReason converts a row into a
 * NotVisitedReason.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.NotVisitedReason;

import java.util.ArrayList;
import java.util.List;

public class NotVisitedReasonDao {
	private MedRepDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public NotVisitedReasonDao(Context ctx) {
		dbHelper = MedRepDatabaseHelper.getInstance(ctx);
	}

	public void openDatabase() {
		database = dbHelper.openDatabase();
	}

	public void closeDatabase() {
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	public List<NotVisitedReason> getAllReasons() {

		openDatabase();
		List<NotVisitedReason> allReasons = new ArrayList<NotVisitedReason>();
		Cursor cursor = database.rawQuery(
				"select NotVisitedReason.* " + "from NotVisitedReason  ", null);
		try {
			while (cursor.moveToNext()) {
				NotVisitedReason reason = readReason(cursor);
				allReasons.add(reason);

			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allReasons;
	}

	/**
	 * Returns a list holding every row whose ID equals reasonId, with the number appended into the
	 * SQL text; an unknown ID gives an empty list.
	 */
	public List<NotVisitedReason> getReasonsById(int reasonId) {

		openDatabase();
		List<NotVisitedReason> allReasons = new ArrayList<NotVisitedReason>();
		String sql = "select *" + " from NotVisitedReason" + " Where ID = "
				+ reasonId + "  ";

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				NotVisitedReason reason = readReason(cursor);
				allReasons.add(reason);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allReasons;

	}

	/**
	 * The database is opened before the null check, so the null branch closes it again before
	 * returning false. Existing rows are kept, and each item is added as a new row.
	 */
	public boolean replaceReasons(List<NotVisitedReason> allReasons) {
		openDatabase();

		// Reused for every item; ID, Name and Void are all overwritten on each pass.
		ContentValues newReason = new ContentValues();

		if (allReasons == null) {
			closeDatabase();
			return false;
		}

		for (NotVisitedReason item : allReasons) {

			newReason.put("ID", item.getId());
			newReason.put("Name", item.getName());
			newReason.put("Void", item.getVoid());

			// Insert the new row
			database.insert("NotVisitedReason", null, newReason);
			
		}

		closeDatabase();

		return true;
	}

	/**
	 * True only when rows were actually removed; an empty table gives false.
	 */
	public boolean deleteAllReasons() {
		openDatabase(); 
		
		int result = database.delete("NotVisitedReason", null, null);
		closeDatabase();
		return result > 0;
	}

	/**
	 * Void is read as an int, matching how replaceReasons writes it.
	 */
	private NotVisitedReason readReason(Cursor cursor) {
		NotVisitedReason reason = new NotVisitedReason();

		reason.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
		reason.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
		reason.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

		return reason;
	}
}
