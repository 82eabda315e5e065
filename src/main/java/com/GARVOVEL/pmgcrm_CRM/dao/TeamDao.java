/*
 * Reads and writes Team rows, including each team's grace period, two mandatory flags and six
 * default call-analysis IDs. Teams can be looked up by team ID or, through the PersonTeam link
 * table, by person ID. Every read builds objects through the private fromCursor, which tolerates a
 * cursor without the default analysis columns. Each method opens the database from the shared
 * MedRepDatabaseHelper and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Team;

import java.util.ArrayList;
import java.util.List;

public class  TeamDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public TeamDao(Context context){
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open(){
        database = dbHelper.openDatabase();
    }

    public void close() {
        if(dbHelper!=null)
            dbHelper.closeDatabase();
    }


    /**
     * Returns every Team row, or an empty list when there are none.
     */
    public List<Team> getAll() {
        List<Team> teams = new ArrayList<Team>();
        open();
        String query = "select Team.* from Team";
        Cursor cursor= database.rawQuery(query,null);
        try {
            while (cursor.moveToNext()) {
                teams.add(fromCursor(cursor));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return teams;
    }

    /**
     * Returns the team with the given ID, or null when there is none.
     */
    public Team getById(int id) {
        Team team = null;
        open();
        // The ID is bound to the ? placeholder as a string argument instead of being concatenated
        // into the SQL.
        Cursor cursor = database.rawQuery("select Team.* from Team where ID = ?", new String[]{String.valueOf(id)});
        try {
            // Only the first matching row is used.
            if (cursor.moveToNext()) {
                team = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return team;
    }

    /**
     * Returns the team linked to the person through PersonTeam, or null when there is none. If the
     * person belongs to several teams, the last row read is returned.
     */
    public Team getByPersonId(int id) {
        Team team = null;
        open();
        // The read runs inside a transaction. It is marked successful after the loop and ended in
        // the finally block, before the cursor is closed.
        database.beginTransaction();
        // The extra Person.ID and Team.ID columns are both named ID in the result, alongside the
        // ID that Team.* already supplies.
        String query = " SELECT DISTINCT Team.* " +
                ", Person.ID, Team.ID " +
                " from Team "  +
                "INNER JOIN  PersonTeam ON Team.ID = PersonTeam.TeamID " +
                "INNER JOIN Person ON PersonTeam.PersonID = Person.ID " +
                " where Person.ID = " + id;
        Cursor cursor= database.rawQuery(query,null);
        try {
            while (cursor.moveToNext()) {
                team = fromCursor(cursor);
            }
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            cursor.close();
        }
        close();
        return team;
    }
    /**
     * The first five columns are required, and a missing one throws from getColumnIndexOrThrow.
     */
    private Team fromCursor(Cursor cursor){
        Team team = new Team();
        team.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        team.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        team.setGracePeriod(cursor.getInt(cursor.getColumnIndexOrThrow("GracePeriod")));
        team.setIsLEGPSMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("IsLEGPSMandatory")));
        team.setIsParameterMandatory(cursor.getInt(cursor.getColumnIndexOrThrow("IsParameterMandatory")));
        // the default analysis columns are optional; a missing one stops reading the rest
        try {
            team.setDefaultFtfNextCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultFTFNextCallAnalysisID")));
            team.setDefaultFtfPostCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultFTFPostCallAnalysisID")));
            team.setDefaultHospitalNextCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultHospitalNextCallAnalysisID")));
            team.setDefaultHospitalPostCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultHospitalPostCallAnalysisID")));
            team.setDefaultPharmacyNextCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultPharmacyNextCallAnalysisID")));
            team.setDefaultPharmacyPostCallAnalysisId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultPharmacyPostCallAnalysisID")));
        } catch (Exception exception) {

        }

        // If the try block failed, the analysis IDs read before the failing column are kept and
        // the rest keep a new Team's starting values.
        return team;
    }

    /**
     * A null list returns false. Otherwise every team is inserted with all eleven columns and no
     * delete first, reusing one ContentValues whose keys are overwritten for each team.
     */
    public boolean replaceAll(List<Team> teams) {
        ContentValues values = new ContentValues();
        if(teams==null)
            return  false;
        open();
        for(int i=0;i<teams.size();i++){
            Team team = teams.get(i);
            values.put("ID",team.getId());
            values.put("Name",team.getName());
            values.put("GracePeriod",team.getGracePeriod());
            values.put("IsParameterMandatory",team.getIsParameterMandatory());
            values.put("IsLEGPSMandatory",team.getIsLEGPSMandatory());
            values.put("DefaultFTFNextCallAnalysisID",team.getDefaultFtfNextCallAnalysisId());
            values.put("DefaultFTFPostCallAnalysisID",team.getDefaultFtfPostCallAnalysisId());
            values.put("DefaultHospitalNextCallAnalysisID",team.getDefaultHospitalNextCallAnalysisId());
            values.put("DefaultHospitalPostCallAnalysisID",team.getDefaultHospitalPostCallAnalysisId());
            values.put("DefaultPharmacyNextCallAnalysisID",team.getDefaultPharmacyNextCallAnalysisId());
            values.put("DefaultPharmacyPostCallAnalysisID",team.getDefaultPharmacyPostCallAnalysisId());

            database.insert("Team",null,values);
        }
        close();
        return true;
    }

    /**
     * Returns true only when at least one row was removed, so an empty table gives false.
     */
    public boolean deleteAll() {
        open();
        int count = database.delete("Team",null,null);
        close();
        return (count>0);
    }
}
