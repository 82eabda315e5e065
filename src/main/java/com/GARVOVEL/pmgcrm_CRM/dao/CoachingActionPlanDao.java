/*
 * Reads, bulk-inserts and clears rows of CV_CC_ActionPlan, carrying the table's eight columns in
 * the eight fields of a Product. Each data method opens the database through the helper, does one
 * job and closes it again, and open lets any exception reach the caller. insertAll and the private
 * fromCursor use the same field-to-column pairing, so a change to one must be mirrored in the
 * other.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Product;

import java.util.ArrayList;
import java.util.List;

public class CoachingActionPlanDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CoachingActionPlanDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);


    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    /**
     * Returns every action plan row with no filter, or an empty list if there are none.
     */
    public List<Product> getAll() {
        open();
        List<Product> values = new ArrayList<Product>();

        Cursor cursor = database.rawQuery("select CV_CC_ActionPlan.* from CV_CC_ActionPlan", null);
        try {
            while (cursor.moveToNext()) {
                Product value = fromCursor(cursor);
                values.add(value);
            }
        } finally {
            cursor.close();
        }
        close();
        return values;
    }

    public void close() {

        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns true for any non-null list, even an empty one; the value returned by each insert
     * call is ignored.
     */
    public boolean insertAll(List<Product> list) {

        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Product csap = list.get(i);
                values = new ContentValues();
                // Pairing used here and in fromCursor: cols to ActionPlanID, price to AvgScore,
                // rows to CoachingCriteriaID, position to CoachingVisitID, caption to DueDate,
                // quantity to IsSubmitted, stock to IsUpdated, and rank to Void.
                values.put("ActionPlanID", csap.getCols());
                values.put("AvgScore", csap.getPrice());
                values.put("CoachingCriteriaID", csap.getRows());
                values.put("CoachingVisitID", csap.getPosition());
                values.put("DueDate", csap.getCaption());
                values.put("IsSubmitted", csap.getQuantity());
                values.put("IsUpdated", csap.getStock());
                values.put("Void", csap.getRank());

                database.insert("CV_CC_ActionPlan", null, values);
            }
        } finally {
        }

        close();
        return true;
    }

    /**
     * Clears the whole table; false means it was already empty.
     */
    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("CV_CC_ActionPlan", null,
                null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * AvgScore is the only column read with getFloat, DueDate is read as text, and the other six
     * are read as int; every lookup is by name and throws if the column is missing.
     */
    private Product fromCursor(Cursor cursor) {
        Product value = new Product();
        value.setCols(cursor.getInt(cursor
                .getColumnIndexOrThrow("ActionPlanID")));
        value.setPrice(cursor.getFloat(cursor
                .getColumnIndexOrThrow("AvgScore")));
        value.setRows(cursor.getInt(cursor
                .getColumnIndexOrThrow("CoachingCriteriaID")));
        value.setPosition(cursor.getInt(cursor
                .getColumnIndexOrThrow("CoachingVisitID")));
        value.setCaption(cursor.getString(cursor
                .getColumnIndexOrThrow("DueDate")));
        value.setQuantity(cursor.getInt(cursor
                .getColumnIndexOrThrow("IsSubmitted")));
        value.setStock(cursor.getInt(cursor
                .getColumnIndexOrThrow("IsUpdated")));
        value.setRank(cursor.getInt(cursor
                .getColumnIndexOrThrow("Void")));

        return value;
    }


}
