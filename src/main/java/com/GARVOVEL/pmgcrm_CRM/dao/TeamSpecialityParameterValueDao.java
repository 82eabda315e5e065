/*
 * Reads, bulk-loads and counts rows of the TeamSpecialityParameterValue table, each pairing a
 * speciality and team with a parameter value id and an integer value. Every data method opens the
 * database through the shared helper on entry and closes it before returning, so each call stands
 * alone. Reads map each cursor row into a new TeamSpecialityParameterValue. countValues reuses
 * that mapping but returns only how many rows matched.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.model.TeamSpecialityParameterValue;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamSpecialityParameterValueDao {
    /**
     * Reassigned by every open() call and read by the query, insert or delete that follows it.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;

    public TeamSpecialityParameterValueDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        this.database = this.helper.openDatabase();
    }

    public void close() {
        if (this.helper != null) {
            this.helper.closeDatabase();
        }
    }

    /**
     * Returns every row of the table in cursor order, or an empty list for an empty table.
     */
    public List<TeamSpecialityParameterValue> findAll() {
        open();

        List<TeamSpecialityParameterValue> teamSpecialityParameterValues = new ArrayList<TeamSpecialityParameterValue>();

        String query = "select TeamSpecialityParameterValue.*"
                + " from TeamSpecialityParameterValue ";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                TeamSpecialityParameterValue teamSpecialityParameterValue = new TeamSpecialityParameterValue();

                // Each column is looked up by name with getColumnIndexOrThrow, so a missing column
                // throws instead of reading a wrong index.
                teamSpecialityParameterValue.setParameterValueId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterValueID")));
                teamSpecialityParameterValue.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("Value")));
                teamSpecialityParameterValue.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                teamSpecialityParameterValue.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));

                teamSpecialityParameterValues.add(teamSpecialityParameterValue);
            }
        } finally {
            cursor.close();
        }

        close();

        return teamSpecialityParameterValues;
    }

    /**
     * A null list returns false without touching the database; otherwise true is returned once the
     * loop ends.
     */
    public boolean insertAll(List<TeamSpecialityParameterValue> teamSpecialityParameterValues) {
        if (teamSpecialityParameterValues == null)
            return false;

        open();

        // Shared across iterations; all four keys are put again for each element, overwriting the
        // previous row's values.
        ContentValues values = new ContentValues();

        for (int i = 0; i < teamSpecialityParameterValues.size(); i++) {
            TeamSpecialityParameterValue teamSpecialityParameterValue = teamSpecialityParameterValues.get(i);

            values.put("ParameterValueID", teamSpecialityParameterValue.getParameterValueId());
            values.put("SpecialityID", teamSpecialityParameterValue.getSpecialityId());
            values.put("TeamID", teamSpecialityParameterValue.getTeamId());
            values.put("Value", teamSpecialityParameterValue.getValue());

            database.insert("TeamSpecialityParameterValue", null, values);
        }

        close();

        return true;
    }

    /**
     * Removes all rows; returns false when none were deleted, for example when the table was
     * already empty.
     */
    public boolean deleteAll() {
        open();

        int rowsAffected = database
                .delete("TeamSpecialityParameterValue", null, null);

        close();

        return rowsAffected > 0;
    }

    /**
     * The value argument is matched against the ParameterValueID column. Matching rows are built
     * into a list and its size is returned. For three matching rows of which two are equal in
     * every column, DISTINCT leaves two, so the result is 2.
     */
    public int countValues(int speciality_id, int team_id, int value) {
        open();

        List<TeamSpecialityParameterValue> teamSpecialityParameterValues = new ArrayList<TeamSpecialityParameterValue>();

        // The ids are ints concatenated into the text: arguments (4, 9, 12) give "... Where
        // SpecialityID = 4 and TeamID = 9 and ParameterValueID = 12 ".
        String query = "select DISTINCT TeamSpecialityParameterValue.*"
                + " from TeamSpecialityParameterValue"
                + " Where SpecialityID = "
                + speciality_id + " and TeamID = "
                + team_id + " and ParameterValueID = "
                + value + " ";


        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                TeamSpecialityParameterValue teamSpecialityParameterValue = new TeamSpecialityParameterValue();
                teamSpecialityParameterValue.setParameterValueId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterValueID")));
                teamSpecialityParameterValue.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("Value")));
                teamSpecialityParameterValue.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                teamSpecialityParameterValue.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));

                teamSpecialityParameterValues.add(teamSpecialityParameterValue);
            }
        } finally {
            // Closed in finally so the cursor is released even if mapping a row throws.
            cursor.close();
        }

        close();

        return teamSpecialityParameterValues.size();
    }
}
