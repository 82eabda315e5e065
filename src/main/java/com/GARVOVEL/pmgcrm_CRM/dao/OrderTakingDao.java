/*
 * Manages the order lines of activities, stored as rows of the OrderTaking table and handled in
 * code as InvoiceLine objects. Writes replace lines per activity: replaceOrderTakings first
 * deletes the rows of every activity in the list, then inserts the new lines. Reads join
 * OrderTaking to Product and ProductFamily, so each line also carries its family name and ID, and
 * readOrderTaking expects those two aliased columns. Every method opens the database through the
 * shared helper and closes it when done.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;

import java.util.ArrayList;
import java.util.List;

public class OrderTakingDao {
	private MedRepDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public OrderTakingDao(Context context) {
		dbHelper = MedRepDatabaseHelper.getInstance(context);
	}

	public void openDatabase() {
		database = dbHelper.openDatabase();
	}

	public void closeDatabase() {
		if (dbHelper != null)
			dbHelper.closeDatabase();
	}

	/**
	 * Returns false for a null list. For lines of activities 7, 7 and 9, the delete loop runs
	 * three times (the second delete for 7 finds nothing), then all three lines are inserted, so
	 * activities 7 and 9 end up with exactly the new lines.
	 */
	public boolean replaceOrderTakings(List<InvoiceLine> allinv) {
		 
		// Reused for every line; all five keys are overwritten on each pass.
		ContentValues newInvoiceLine = new ContentValues();

		if (allinv == null)
			return false;

		// Exceptions from the delete loop are caught so that insertion still proceeds;
		// deleteByActivityId also catches its own.
		try{
			for (int i = 0; i < allinv.size(); i++){
				deleteByActivityId(allinv.get(i).getActivityId());
			}
		}catch(Exception e){
			
		}
		// The database is opened only after the deletes, because each deleteByActivityId call
		// closes it when it finishes.
		openDatabase();
		
		for (int i = 0; i < allinv.size(); i++) {
			InvoiceLine currentInv = allinv.get(i);

			newInvoiceLine.put("ActivityID", currentInv.getActivityId());
			newInvoiceLine.put("ProductID", currentInv.getProductId());
			newInvoiceLine.put("Stock", currentInv.getStock());
			newInvoiceLine.put("OrderQTY", currentInv.getOrderQty());
			newInvoiceLine.put("BonusQTY", currentInv.getBonusQty());

			// Insert the new row
			database.insert("OrderTaking", null, newInvoiceLine);

		}

		closeDatabase();

		return true;
	}

	/**
	 * Deletes through raw SQL instead of database.delete, so no row count comes back; true means
	 * only that no exception was thrown, not that any rows existed.
	 */
	public boolean deleteByActivityId(int activityId) {
		try {
			openDatabase();
			database.execSQL("Delete From OrderTaking Where ActivityID = "
					+ activityId + "");
			closeDatabase();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True only if at least one row was removed.
	 */
	public boolean deleteAllOrderTakings() {
		openDatabase();
		 
		int result = database.delete("OrderTaking", null, null);
		closeDatabase();
		return result > 0;
	}

	/**
	 * ProductFamily and ProductFamilyID are not OrderTaking columns; they come from the aliases in
	 * the select statements below, so the cursor must come from one of those joined queries or
	 * getColumnIndexOrThrow fails.
	 */
	private InvoiceLine readOrderTaking(Cursor cursor) {
		InvoiceLine invLine = new InvoiceLine();
		invLine.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
		invLine.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
		invLine.setProductFamily(cursor.getString(cursor.getColumnIndexOrThrow("ProductFamily")));
		invLine.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
		invLine.setStock(cursor.getInt(cursor.getColumnIndexOrThrow("Stock")));
		invLine.setBonusQty(cursor.getInt(cursor.getColumnIndexOrThrow("BonusQTY")));
		invLine.setOrderQty(cursor.getInt(cursor.getColumnIndexOrThrow("OrderQTY")));

		return invLine;
	}

	
	/**
	 * activityIds is a comma-separated list of IDs inserted as text into the IN clause, for
	 * example "3,5,8". Only lines whose activity has Void = 1 in the Activity table are returned.
	 */
	public List<InvoiceLine> getByActivityIds(String activityIds) {

		
		// If the first open throws, it is tried once more directly on the helper; a second failure
		// propagates to the caller.
		try {
			openDatabase();
		} catch (Exception e) {
			database = dbHelper.openDatabase();
		}

		List<InvoiceLine> allInvoiceLine = new ArrayList<InvoiceLine>();
		// The inner joins drop any order line whose product or product family row is missing.
		String sql = "select OrderTaking.* , ProductFamily.Name as \"ProductFamily\""
				+ " , ProductFamily.ID as \"ProductFamilyID\""
				+ " from OrderTaking "
				+ "join Product on OrderTaking.ProductID = Product.ID "
				+ "join ProductFamily on Product.ProductFamilyID = ProductFamily.ID"
				+ " where OrderTaking.ActivityID in (   Select ID from Activity Where Void = 1 and ID in ( " + activityIds + " ) ) ";

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				InvoiceLine invLine = readOrderTaking(cursor);
				allInvoiceLine.add(invLine);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allInvoiceLine;

	}
	
	
	/**
	 * Returns the lines of every activity, joined the same way as the other reads.
	 */
	public List<InvoiceLine> getAllOrderTakings() {

		
		try {
			openDatabase();
		} catch (Exception e) {
			database = dbHelper.openDatabase();
		}

		List<InvoiceLine> allInvoiceLine = new ArrayList<InvoiceLine>();
		String sql = "select OrderTaking.* , ProductFamily.Name as \"ProductFamily\""
				+ " , ProductFamily.ID as \"ProductFamilyID\""
				+ " from OrderTaking "
				+ "join Product on OrderTaking.ProductID = Product.ID "
				+ "join ProductFamily on Product.ProductFamilyID = ProductFamily.ID";

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				InvoiceLine invLine = readOrderTaking(cursor);
				allInvoiceLine.add(invLine);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allInvoiceLine;

	}

	/**
	 * Returns the lines of one activity; unlike getByActivityIds it does not check Void on the
	 * Activity table.
	 */
	public List<InvoiceLine> getByActivityId(int activityId) {

		
		try {
			openDatabase();
		} catch (Exception e) {
			database = dbHelper.openDatabase();
		}

		List<InvoiceLine> allInvoiceLine = new ArrayList<InvoiceLine>();
		String sql = "select OrderTaking.* , ProductFamily.Name as \"ProductFamily\""
				+ ", ProductFamily.ID as \"ProductFamilyID\""
				+ " from OrderTaking "
				+ "join Product on OrderTaking.ProductID = Product.ID "
				+ "join ProductFamily on Product.ProductFamilyID = ProductFamily.ID" + " Where ActivityID = "
				+ activityId;

		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				InvoiceLine invLine = readOrderTaking(cursor);
				allInvoiceLine.add(invLine);
			}
		} finally {
			cursor.close();
		}

		closeDatabase();

		return allInvoiceLine;

	}

}
