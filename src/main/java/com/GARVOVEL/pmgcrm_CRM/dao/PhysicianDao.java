/*
 * Reads doctor and lookup lists from the local SQLite database for the signed-in user. Each public
 * query opens the database through the helper, walks a cursor, closes the cursor and then the
 * database, and returns a fresh list. getAll takes the user id from the "sp_medicalrep_data"
 * preferences and maps each PhysicianFrequency row through readPhysician. getSpecialities and
 * getBricks each read one text column into a list of strings.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Physician3;

import java.util.ArrayList;

public class PhysicianDao {

    /**
     * Set by open and read by the query methods; each query calls open itself, so callers need
     * not.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;
    /**
     * Used by getAll to reach the application's shared preferences.
     */
    Context context;

    public PhysicianDao(Context context) {
        this.context = context;
        dbHelper = MedRepDatabaseHelper.getInstance(context);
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

    public ArrayList<Physician3> getAll() {
        open();
        ArrayList<Physician3> physicians = new ArrayList<>();

        SharedPreferences MyPreference = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        // perId stays 0 when the preferences have no "userName" entry. When "userName" exists but
        // "userId" does not, it becomes -1. Either way the query still runs and matches rows for
        // that id.
        int perId = 0;
        if (MyPreference.contains("userName")) {
            perId = MyPreference.getInt("userId", -1);
        }

        // The id is joined into the SQL text, and only rows with AffiliationTypeID=2 are kept. For
        // perId 15 the filter reads "PhysicianFrequency.PersonID = 15 and
        // PhysicianFrequency.AffiliationTypeID=2". The column aliases here are the names
        // readPhysician looks up.
        String query = " select PhysicianFrequency.PhysicianID as PhysicianID ," +
                "   PhysicianFrequency.PhysicianFirstName as FirstName" +   "," +
                "   PhysicianFrequency.PhysicianSecondName as SecondName" +   " ," +
                "  PhysicianFrequency.BrickID as BrickID," +
                "  PhysicianFrequency.BrickName as BrickName" +
                "  FROM PhysicianFrequency" +
                "  where PhysicianFrequency.PersonID = ".concat(String.valueOf(perId))
                .concat(" and ").concat("PhysicianFrequency.AffiliationTypeID=2");

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                Physician3 physician = readPhysician(cursor);
                physicians.add(physician);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close the cursor
            cursor.close();
        }
        close();
        return physicians;
    }


    /**
     * Builds one Physician3 from the current row, with the name made of FirstName, a space, then
     * SecondName. All reads come before the setters, so if any lookup throws, the exception is
     * printed and a Physician3 with no fields set is returned.
     */
    private Physician3 readPhysician(Cursor cursor) {
        Physician3 physician = new Physician3();
        try {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("PhysicianID"));
            int brickId = cursor.getInt(cursor.getColumnIndexOrThrow("BrickID"));
            String docname = cursor.getString(cursor.getColumnIndexOrThrow("FirstName")) + " " +
                    cursor.getString(cursor.getColumnIndexOrThrow("SecondName"));
            String brickName = cursor.getString(cursor.getColumnIndexOrThrow("BrickName"));

            physician.setId(id);
            physician.setBrickId(brickId);
            physician.setName(docname);
            physician.setBrickName(brickName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return physician;
    }

    public ArrayList<String> getSpecialities() {
        ArrayList<String> specialities = new ArrayList<>();
        open();
        String query = "select Speciality.ShortDescription from Speciality";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                // Index 0 is the only selected column, ShortDescription.
                specialities.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        close();
        return specialities;
    }

    public ArrayList<String> getBricks() {
        ArrayList<String> bricks = new ArrayList<>();
        open();
        String query = "select Brick.Name from Brick";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                // Index 0 is the only selected column, Brick.Name.
                bricks.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        close();
        return bricks;
    }
}
