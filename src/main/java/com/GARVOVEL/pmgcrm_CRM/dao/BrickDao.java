/*
 * Reads, bulk-inserts and clears rows of the Brick table, turning each row into a Swatch and back.
 * Each data method opens the database handle through MedRepDatabaseHelper, does its one job and
 * calls close before returning, so callers need no separate open or close call. getAll and getById
 * both build objects through fromCursor, and insertAll writes the same three columns, so the
 * column mapping in those two places must stay in step.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;

import java.util.ArrayList;
import java.util.List;

public class BrickDao {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Set by open and used by the data methods; it is only meant to be used between an open call
     * and the close that follows it.
     */
    private SQLiteDatabase database;


    public BrickDao(Context context){
        dbHelper = MedRepDatabaseHelper.getInstance(context);


    }
    public void open () {
        // Open the database once; a failure is passed on to the caller
        database = dbHelper.openDatabase();
    }
    public void close() {

        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns only bricks whose ID appears as a BrickID in PhysicianFrequency or in
     * DepartmentFrequency. A brick referenced by both tables still comes back once, because the
     * filter uses IN tests rather than a join. No match gives an empty list, not null.
     */
    public List<Swatch> getAll() {
        try {
            open();
        }
        catch (Exception e) {
            // If open throws, the same open is tried once more; a second failure is not caught and
            // reaches the caller.
            database = dbHelper.openDatabase();
        }
        List<Swatch> values = new ArrayList<Swatch>();
        Cursor cursor = database.rawQuery("select Brick.* from Brick Where ID in ( select BrickID from PhysicianFrequency ) OR ID in ( select BrickID from DepartmentFrequency ) "
                        , null);
        try {
            while (cursor.moveToNext()) {
                Swatch value = fromCursor(cursor);
                values.add(value);
            }
        }
        finally {
            cursor.close();
        }
        close();
        return values;
    }

    /**
     * The where clause is built from an int, so only digits reach the SQL text. An unknown id
     * returns the blank Swatch created below rather than null, and if several rows matched, the
     * last one read would win.
     */
    public Swatch getById(int id) {
        String whereStatement = "ID = " + id;

        Swatch value = new Swatch();

        try {
            open();
        }
        catch (Exception e) {
            database = dbHelper.openDatabase();
        }

        Cursor cursor = database.query("Brick",
                null, whereStatement, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                value = fromCursor(cursor);
            }
        }
        finally {
            cursor.close();
        }
        close();
        return value;
    }
    public Swatch findByName(String name) {
        return null;
    }

    public List<Swatch> getByImsBrickId(int id) {
        return null;
    }

    /**
     * Inserts every element as a new Brick row and returns true once the loop ends, even for an
     * empty list. Only a null list gives false, and the value returned by each insert call is not
     * checked.
     */
    public boolean insertAll(List<Swatch> list) {
        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Swatch npd = list.get(i);
                values = new ContentValues();
                values.put("ID", npd.getId());
                values.put("Name", npd.getName());
                // The weight field is stored in IMSBrickID, the same column that fromCursor reads
                // back into weight.
                values.put("IMSBrickID", npd.getWeight());

                database.insert("Brick", null, values);
            }
        }
        finally {
        }
        close();
        return true;
    }

    public boolean insert(Swatch brick) {
        return false;
    }

    public boolean update(Swatch brick) {
        return false;
    }

    public List<Swatch> getByCountry(int id) {
        return null;
    }

    /**
     * A false result only means the table held no rows; it does not signal an error.
     */
    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("Brick", null,
                null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * Reads the current cursor row by column name, so any query passed in must return ID, Name and
     * IMSBrickID; if one is missing, getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public Swatch fromCursor(Cursor cursor) {
        Swatch value = new Swatch();

        value.setId(cursor.getInt(cursor
                .getColumnIndexOrThrow("ID")));
        value.setName(cursor.getString(cursor
                .getColumnIndexOrThrow("Name")));
        value.setWeight(cursor.getInt(cursor
                .getColumnIndexOrThrow("IMSBrickID")));
        return value;
    }

    public boolean linkIds(int id, int rtmbBrickId) {
        return false;
    }

    public boolean updateName(int id, String name) {
        return false;
    }

    public boolean deleteById(int id) {
        return false;
    }


}
