/*
 * Reads and rewrites the TeamSpecialityParameter table, which links a speciality, a team and a
 * parameter group to a parameter and its weight. Each data method opens the database through the
 * helper, runs its statement, and closes it again before returning, so callers do not need to call
 * open() or close() themselves. Query results become fresh TeamSpecialityParameter objects, built
 * one per cursor row. Bulk loading clears the table with deleteAll and refills it with insertAll.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.model.TeamSpecialityParameter;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamSpecialityParameterDao {

    /**
     * Set by open() and used by the statement that follows; every open() call replaces it rather
     * than keeping the earlier handle.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;

    /**
     * Only fetches the helper; no database connection is opened here.
     */
    public TeamSpecialityParameterDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        this.database = this.helper.openDatabase();
    }

    /**
     * The database field still holds the last handle afterwards, and the next data method
     * reassigns it through open() before using it.
     */
    public void close() {
        if (this.helper != null) {
            this.helper.closeDatabase();
        }
    }

    /**
     * DISTINCT applies to whole rows, so rows equal in every column come back as a single object;
     * an empty list is returned when nothing matches.
     */
    public List<TeamSpecialityParameter> findParameters(int specilaity_id, int teamId, int paramGroupId) {

        open();

        List<TeamSpecialityParameter> teamSpecialityParameters = new ArrayList<TeamSpecialityParameter>();

        // The three ids are ints, so they print as plain numbers: arguments (3, 7, 2) yield "...
        // Where SpecialityID = 3 and TeamID = 7 and ParameterGroupID = 2".
        String query = "select DISTINCT TeamSpecialityParameter.*"
                + " from TeamSpecialityParameter"
                + " Where SpecialityID = "
                + specilaity_id + " and TeamID = "
                + teamId + " and ParameterGroupID = "
                + paramGroupId;


        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                TeamSpecialityParameter teamSpecialityParameter = new TeamSpecialityParameter();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from
                // the result, so the table must keep these five column names.
                teamSpecialityParameter.setParameterId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterID")));
                teamSpecialityParameter.setParameterGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterGroupID")));
                teamSpecialityParameter.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                teamSpecialityParameter.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                teamSpecialityParameter.setWeight(cursor.getInt(cursor.getColumnIndexOrThrow("Weight")));
                teamSpecialityParameters.add(teamSpecialityParameter);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }

        close();

        return teamSpecialityParameters;
    }

    public List<TeamSpecialityParameter> findAll() {
        open();

        List<TeamSpecialityParameter> teamSpecialityParameters = new ArrayList<TeamSpecialityParameter>();

        String query = "select TeamSpecialityParameter.*"
                + " from TeamSpecialityParameter ";

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                TeamSpecialityParameter teamSpecialityParameter = new TeamSpecialityParameter();

                teamSpecialityParameter.setParameterId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterID")));
                teamSpecialityParameter.setParameterGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterGroupID")));
                teamSpecialityParameter.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                teamSpecialityParameter.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                teamSpecialityParameter.setWeight(cursor.getInt(cursor.getColumnIndexOrThrow("Weight")));

                teamSpecialityParameters.add(teamSpecialityParameter);
            }
        } finally {
            cursor.close();
        }

        close();

        return teamSpecialityParameters;
    }

    /**
     * Returns false only for a null list; an empty list still opens and closes the database and
     * returns true.
     */
    public boolean insertAll(List<TeamSpecialityParameter> teamSpecialityParameters) {
        if (teamSpecialityParameters == null)
            return false;

        open();

        // One ContentValues is reused for every row; each pass puts all five keys again, so no
        // value from the previous row is left behind.
        ContentValues values = new ContentValues();

        for (int i = 0; i < teamSpecialityParameters.size(); i++) {
            TeamSpecialityParameter teamSpecialityParameter = teamSpecialityParameters.get(i);

            values.put("ParameterGroupID", teamSpecialityParameter.getParameterGroupId());
            values.put("ParameterID", teamSpecialityParameter.getParameterId());
            values.put("SpecialityID", teamSpecialityParameter.getSpecialityId());
            values.put("TeamID", teamSpecialityParameter.getTeamId());
            values.put("Weight", teamSpecialityParameter.getWeight());

            database.insert("TeamSpecialityParameter", null, values);
        }

        close();

        return true;
    }

    /**
     * With no where clause every row is removed; the result is false when the delete reports zero
     * rows, as on an already empty table.
     */
    public boolean deleteAll() {
        open();

        int rowsAffected = database
                .delete("TeamSpecialityParameter", null, null);

        close();

        return rowsAffected > 0;
    }

}
