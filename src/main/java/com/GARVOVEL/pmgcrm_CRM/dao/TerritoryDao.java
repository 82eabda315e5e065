/*
 * Gives access to the Territory table and resolves which territory a brick belongs to.
 * findByBrickId walks three tables in turn, Brick, then IMSBrick, then Territory, holding nested
 * cursors on one open database. It uses BrickDao and ImsBrickDao to read rows at the first two
 * levels. Bulk loading goes through deleteAll and insertAll, and each of them opens and closes the
 * database through the shared helper itself.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.model.Brick;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.model.Territory;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;

import java.util.List;

public class TerritoryDao {

    private static final Context context = null;
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;

    public TerritoryDao(Context context) {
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
     * Row mappers for the Brick and IMSBrick cursors, created when the DAO is constructed and used
     * inside findByBrickId.
     */
    BrickDao brickMapper = new BrickDao(context);
    ImsBrickDao imsBrickMapper = new ImsBrickDao(context);


    // Resolves Brick -> IMSBrick -> Territory; the last territory found wins.
    public Territory findByBrickId(int id) {
        // Starts as an empty Territory, so when no Brick, IMSBrick or Territory row matches, the
        // caller gets this blank object rather than null.
        Territory territory = new Territory();
        Swatch swatch = new Swatch();
        Brick brick = new Brick();

        open();

        String whereBrick = "ID = " + id;

        // The brick row is looked up by ID, and the mapped object's getWeight() then serves as the
        // IMSBrick ID; for example, a brick whose weight is 15 leads to the query ID = 15 on
        // IMSBrick.
        Cursor brickCursor = database.query("Brick", null, whereBrick, null, null, null, null);

        try {
            while (brickCursor.moveToNext()) {
                swatch = brickMapper.fromCursor(brickCursor);
                // whereBrick is reused for each level; overwriting it is harmless because the
                // Brick query has already run with the original text.
                whereBrick = "ID = " + swatch.getWeight();
                Cursor imsCursor = database.query("IMSBrick", null, whereBrick, null, null, null, null);
                try {
                    while (imsCursor.moveToNext()) {
                        // The IMSBrick row's territory id becomes the Territory key, so each
                        // IMSBrick match triggers its own Territory query.
                        whereBrick = "ID = " + imsBrickMapper.createImsBrickFromCursor(imsCursor).getTerritoryId();
                        Cursor territoryCursor = database.query("Territory", null, whereBrick, null, null, null, null);
                        try {
                            while (territoryCursor.moveToNext()) {
                                territory = readTerritory(territoryCursor);
                            }
                        } finally {
                            // Each inner cursor is closed in its own finally before the outer
                            // cursor advances, so no cursor stays open past its loop.
                            territoryCursor.close();
                        }
                    }
                } finally {
                    imsCursor.close();
                }
            }
        } finally {
            brickCursor.close();
        }
        close();
        return territory;
    }

    /**
     * Reads the current row without moving the cursor; a missing RegionID, Name or ID column
     * throws IllegalArgumentException.
     */
    private Territory readTerritory(Cursor cursor) {
        Territory territory = new Territory();
        territory.setRegionId(cursor.getInt(cursor.getColumnIndexOrThrow("RegionID")));
        territory.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        territory.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        return territory;
    }

    public List<Territory> findAll() {
        return null;
    }

    public Territory findByName(String name) {
        return null;
    }

    public List<Territory> findByRegion(int rid) {
        return null;
    }

    public List<Territory> findByParent(int pid) {
        return null;
    }

    public Territory findById(int id) {
        return null;
    }

    /**
     * Returns false for a null list; otherwise each territory is inserted with its ID, Name and
     * RegionID, and true is returned.
     */
    public boolean insertAll(List<Territory> territories) {

        if (territories == null)
            return false;

        open();

        // Reused for every territory; all three keys are put again on each pass.
        ContentValues values = new ContentValues();

        for (int i = 0; i < territories.size(); i++) {
            Territory territory = territories.get(i);
            values.put("ID", territory.getId());
            values.put("Name", territory.getName());
            values.put("RegionID", territory.getRegionId());

            database.insert("Territory", null, values);
        }

        close();

        return true;
    }

    public boolean updateRegion(int id, int region_id) {

        return false;
    }

    public boolean updateName(int id, String name) {

        return false;
    }

    public boolean save(Territory entity) {

        return false;
    }

    public boolean deleteById(int id) {

        return false;
    }

    /**
     * Clears the whole Territory table; false means the delete reported no rows.
     */
    public boolean deleteAll() {

        open();

        int rowsAffected = database
                .delete("Territory", null, null);

        close();

        return rowsAffected > 0;
    }
}
