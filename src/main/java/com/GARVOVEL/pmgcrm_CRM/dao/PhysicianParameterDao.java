/*
 * Loads and stores PhysicianParameter rows, each pairing a physician ID with a parameter value ID.
 * Each public method opens the database through MedRepDatabaseHelper into the database field, runs
 * one query, insert batch or delete, and closes it through the helper before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianParameter;

import java.util.ArrayList;
import java.util.List;

public class PhysicianParameterDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public PhysicianParameterDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every row, or an empty list for an empty table.
     */
    public List<PhysicianParameter> getAllPhysicianParameters() {
        openDatabase();
        List<PhysicianParameter> physicianParameters = new ArrayList<>();
        String query = "select PhysicianParameter.* from PhysicianParameter";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                PhysicianParameter physicianParameter = physicianParameterFromCursor(cursor);
                physicianParameters.add(physicianParameter);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return physicianParameters;
    }

    /**
     * Appends rows without clearing the table first, so saving the same list twice stores each
     * pair twice unless the schema rejects duplicates. It returns false only for a null list and
     * true otherwise, since insert results are not checked.
     */
    public boolean saveParameters(List<PhysicianParameter> physicianParameters) {
        if (physicianParameters == null) {
            return false;
        }

        openDatabase();

        // Reused for every row; both keys are overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < physicianParameters.size(); i++) {
            PhysicianParameter physicianParameter = physicianParameters.get(i);

            values.put("ParameterValueID", physicianParameter.getParameterValueId());
            values.put("PhysicianID", physicianParameter.getPhysicianId());

            database.insert("PhysicianParameter", null, values);
        }

        closeDatabase();
        return true;
    }

    private PhysicianParameter physicianParameterFromCursor(Cursor cursor) {
        PhysicianParameter physicianParameter = new PhysicianParameter();

        physicianParameter.setParameterValueId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterValueID")));
        physicianParameter.setPhysicianId(cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID")));

        return physicianParameter;
    }

    /**
     * True only if at least one row was removed, so an empty table gives false.
     */
    public boolean deleteAllPhysicianParameters() {
        openDatabase();

        int rowsDeleted = database.delete("PhysicianParameter", null, null);

        closeDatabase();
        return rowsDeleted > 0;
    }
}
