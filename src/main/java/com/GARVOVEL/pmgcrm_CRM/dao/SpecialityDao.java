/*
 * Maps the Speciality table to Speciality objects for listing, lookup by ID and lookup through a
 * physician, and fills the table from a list. Each method opens the database from the shared
 * MedRepDatabaseHelper into the database field and closes it when done. getByPhysicianId reads
 * each joined physician row with physicianMapper, then runs a second query on the same open
 * database to build the result through the private fromCursor.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;

import java.util.ArrayList;
import java.util.List;

public class SpecialityDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private static final Context context = null;

    /**
     * Reads the Physician fields from the joined cursor in getByPhysicianId.
     */
    PhysicianRepository physicianMapper = new PhysicianRepository(context);

    public SpecialityDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    public boolean insert(Speciality speciality) {


        return false;
    }
    /**
     * Lists only specialities referenced as an affiliation speciality in PhysicianFrequency or as
     * a speciality in DepartmentFrequency. Because the filters use IN subqueries, each speciality
     * appears once, however many times it is referenced.
     */
    public List<Speciality> getAll() {

        // If open throws, the helper's openDatabase is called a second time directly, and any
        // exception from that call propagates.
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        List<Speciality> specialities = new ArrayList<Speciality>();

        String query = "select Speciality.* from Speciality Where ID in ( Select AffiliationSpecialityID from PhysicianFrequency ) " +
                "OR ID in ( Select SpecialityID from DepartmentFrequency ) ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                specialities.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        close();
        return specialities;
    }
    /**
     * Returns an empty Speciality when no row matches, and the last row read when several do.
     */
    public Speciality getById(int id) {
        Speciality speciality = new Speciality();
        open();

        String where = "ID = " + id;

        Cursor cursor = database.query("Speciality", null, where, null, null, null, null);

        try {
            while (cursor.moveToNext()) {
                speciality = fromCursor(cursor);
            }

        } finally {

            cursor.close();
        }

        close();
        return speciality;
    }
    /**
     * Reads the current row of a cursor the caller has already positioned. Only the ID,
     * Description and ShortDescription columns are needed.
     */
    private Speciality fromCursor(Cursor cursor) {

        Speciality speciality = new Speciality();
        speciality.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        speciality.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
        speciality.setShortDescription(cursor.getString(cursor.getColumnIndexOrThrow("ShortDescription")));
        return speciality;
    }
    /**
     * Inserts only and keeps existing rows. An exception stops the loop and is printed, the rows
     * already inserted stay, and the method closes and returns false.
     */
    public boolean replaceAll(List<Speciality> specialities) {
        ContentValues values = new ContentValues();

        if (specialities == null)
            return false;

        try {
            // Because open sits inside the try, a failure to open also ends with the printed stack
            // trace and a false result.
            open();
            for (int i = 0; i < specialities.size(); i++) {
                Speciality speciality = specialities.get(i);
                values.put("ID", speciality.getId());
                values.put("Description", speciality.getDescription());
                values.put("ShortDescription", speciality.getShortDescription());
                database.insert("Speciality", null, values);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            close();
            return false;
        }
        close();
        return true;
    }
    public boolean deleteAll() {

        open();
        int count = database.delete("Speciality", null, null);

        close();
        return (count > 0);
    }

    public boolean deleteById(int id) {
        return false;
    }

    public Speciality findByName(String specialityDescription) {

        return null;
    }


    /**
     * Finds a physician's speciality in two steps: the join supplies the physician row, then its
     * getSpecialityID value selects the Speciality row. A miss at either step returns an empty
     * Speciality, and with several frequency rows the last lookup wins.
     */
    public Speciality getByPhysicianId(int id) {

        Speciality speciality = new Speciality();
        Physician physician = new Physician();

        open();
        // The alias adds a SpecialityDescription column beside the Physician columns in each
        // joined row.
        String query = "select Physician.*  , PhysicianFrequency.AffiliationSpecialityDescription as SpecialityDescription   " +
                "from Physician join PhysicianFrequency  on Physician.ID = PhysicianFrequency.PhysicianID   " +
                "where Physician.ID = " + id;
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                physician = physicianMapper.readPhysician(cursor);
                String where = "ID = " + physician.getSpecialityID();
                // Runs on the same open database while the outer cursor is still open. The inner
                // finally closes this cursor before the outer loop moves on.
                Cursor specialityCursor = database.query("Speciality",null,where, null, null, null, null);
                try {
                    while (specialityCursor.moveToNext()) {
                        speciality = fromCursor(specialityCursor);
                    }

                } finally {
                    specialityCursor.close();
                }

            }
        } finally {
            cursor.close();
        }
        close();
        return speciality;
    }
}
