/*
 * Bulk loads and clears the RosterHospital table, which links a roster to hospital, team and
 * speciality ids. insertAll opens the database through the helper, inserts one row per record, and
 * closes it. deleteAll removes every row, and readRosterHospital maps the same four columns from a
 * cursor row back to a RosterHospital.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.RosterHospital;

import java.util.List;

public class RosterHospitalDao {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public RosterHospitalDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        // Open the database
        database = dbHelper.openDatabase();
    }

    public void close() {
        // Close the database
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    public boolean insertAll(List<RosterHospital> records) {
        // The four keys are put again for every record, so reusing one ContentValues carries
        // nothing over.
        ContentValues values = new ContentValues();
        // A null list returns false without opening the database, and an empty list returns true.
        if (records == null) {
            return false;
        }
        open();
        for (int i = 0; i < records.size(); i++) {
            RosterHospital record = records.get(i);
            values.put("RosterID", record.getRosterId());
            values.put("HospitalID", record.getHospitalId());
            values.put("TeamID", record.getTeamId());
            values.put("SpecialityID", record.getSpecialityId());

            // Insert results are not checked, so true means the loop finished.
            database.insert("RosterHospital", null, values);
        }
        close();
        return true;
    }

    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("RosterHospital", null, null);
        close();
        // False when there were no rows to remove.
        return rowsDeleted > 0;
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw to the caller.
     */
    private RosterHospital readRosterHospital(Cursor cursor) {
        RosterHospital record = new RosterHospital();
        record.setRosterId(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
        record.setHospitalId(cursor.getInt(cursor.getColumnIndexOrThrow("HospitalID")));
        record.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        record.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));

        return record;
    }
}
