/*
 * Reads and writes IMS bricks in the IMSBrick table, mapping each row's ID, Name and TerritoryID
 * to a Brick. Methods that use the database open it into the database field through the shared
 * MedRepDatabaseHelper and close it again before returning. getById builds its result with
 * createImsBrickFromCursor, while saveAll fills the table and deleteAll empties it.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Brick;

import java.util.List;

public class ImsBrickDao {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Holds the handle from the latest openDatabase call and is shared by getById, saveAll and
     * deleteAll.
     */
    private SQLiteDatabase database;

    public ImsBrickDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    // open database
    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    // close database
    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    public List<Brick> getAll() {
        return null;
    }

    public List<Brick> getByTerritory(int territoryId) {
        return null;
    }

    //get brick according to brick id
    public Brick getById(int brickId){
        // Keeps the last row that matches brickId, or returns null when none does; if opening
        // throws, the catch calls the helper's open a second time.
        try {
            openDatabase();
        }catch (Exception ex)
        {
            database = dbHelper.openDatabase();
        }
        String selectQuery = "select IMSBrick.* from IMSBrick where ID = " + brickId + " ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        Brick imsBrick = null;
        try {
            while (cursor.moveToNext()) {
                imsBrick = createImsBrickFromCursor(cursor);
            }
        } finally {
            //close cursor
            cursor.close();
        }
        closeDatabase();
        return imsBrick;
    }

    /**
     * read imsBrick from cursor
     * @param cursor cursor which contains data and pointer to the position of row
     * @return IMS BRICK object from the cursor
     */
    public Brick createImsBrickFromCursor(Cursor cursor){
        // Can be called with any cursor positioned on a row that has ID, Name and TerritoryID
        // columns; a missing column makes getColumnIndexOrThrow throw.
        Brick selectedBrick = new Brick();
        selectedBrick.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        selectedBrick.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        selectedBrick.setTerritoryId(cursor.getInt(cursor.getColumnIndexOrThrow("TerritoryID")));
        return selectedBrick;
    }

    public Brick getByName(String name) {
        return null;
    }

    public boolean saveAll(List<Brick> bricks) {
        // init Content Values
        ContentValues contentValues = new ContentValues();


        // Nothing to save
        if (bricks == null)
            return false;

        // open database
        openDatabase();


        // Each brick keeps its own ID. A null list returns false before the database is opened,
        // while an empty list opens and closes the database and returns true. The shared
        // ContentValues has all three keys rewritten on every pass.
        for (int i = 0; i < bricks.size(); i++) {
            Brick brick = bricks.get(i);
            contentValues.put("ID", brick.getId());
            contentValues.put("Name", brick.getName());
            contentValues.put("TerritoryID", brick.getTerritoryId());
            // Insert results are ignored, so the method returns true even when a row is rejected.
            database.insert("IMSBrick", null, contentValues);
        }

        //close database
        closeDatabase();
        return true;

    }

    public boolean deleteById(int id) {

        return false;
    }
    public boolean deleteAll() {

         openDatabase();
        // The result is true only when rows were removed; an empty table gives false.
        int rowsDeleted = database.delete("IMSBrick", null, null);
        closeDatabase();
        return rowsDeleted > 0;
    }

    public boolean updateName(int id, String newName) {

        return false;
    }

    public boolean updateTerritory(int id, int newTerritoryId) {

        return  false;
    }

    public boolean update(Brick iOS_imsBrick) {
        return false;
    }
}
