/*
 * Bulk-inserts AffiliationParameter rows built from Range objects and clears the table, using the
 * shared MedRepDatabaseHelper. Each database operation is wrapped in open() before and release()
 * after.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Range;

import java.util.List;

public class AffiliationParameterDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public AffiliationParameterDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void release() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns false for a null list before opening the database. Range getters map as follows:
     * getStart to LegalEntityID, getStep to ParameterValueID, getCount to TeamID and getEnd to
     * PhysicianID. The reused ContentValues has all four keys overwritten on each pass.
     */
    public boolean insertAll(List<Range> ranges) {
        ContentValues values = new ContentValues();
        if (ranges == null) return false;

        open();

        for (int i = 0; i < ranges.size(); i++)
        {
            Range range = ranges.get(i);

            values.put("LegalEntityID", range.getStart());
            values.put("ParameterValueID", range.getStep());
            values.put("TeamID", range.getCount());
            values.put("PhysicianID", range.getEnd());

            database.insert("AffiliationParameter", null, values);
        }
        release();

        return true;
    }

    /**
     * True only if at least one row was deleted, so an empty table returns false.
     */
    public boolean deleteAll() {
        open();

        int count = database.delete("AffiliationParameter", null, null);

        release();

        return (count > 0);
    }

    public Range findOne(int affiliateID, int physicianId, int affiliationTypeId) {

        return null;
    }


    public List<Range> findByTeamAndPhysician(int physicianID, int TeamID) {

        return null;
    }


    public boolean exists(int range, int id, int start, int end) {
        return false;
    }

    public List<Range> findByLegalEntity(int territoryId) {
        return null;
    }

    public List<Range> findByTeam(int territoryId) {
        return null;
    }

    public List<Range> findAll() {
        return null;
    }

}
