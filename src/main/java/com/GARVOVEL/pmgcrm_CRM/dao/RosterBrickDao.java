/*
 * Stores and lists roster-to-brick pairs from the RosterBrick table as BrickAssignment objects.
 * getAll and insertAll each open the database through the helper, work through the cursor or list,
 * and close it. readRosterBrick maps the RosterID and BrickID columns of a row, and deleteAll
 * empties the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.BrickAssignment;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class RosterBrickDao {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;
    public RosterBrickDao(Context context) {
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

    /**
     * Returns every row, and an empty table gives an empty list. The cursor is closed in finally
     * even if mapping throws.
     */
    public List<BrickAssignment> getAll() {
        List<BrickAssignment> records = new ArrayList<>();
        open();

        String query = "select RosterBrick.* from RosterBrick ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                BrickAssignment record = readRosterBrick(cursor);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        close();
        return records;
    }
    /**
     * getColumnIndexOrThrow throws if RosterID or BrickID is missing from the result, and that
     * exception reaches getAll's caller.
     */
    private BrickAssignment readRosterBrick(Cursor cursor) {
        BrickAssignment rosterBrick = new BrickAssignment();
        rosterBrick.setRosterId(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
        rosterBrick.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));

        return rosterBrick;
    }

    public boolean insertAll(List<BrickAssignment> records) {
        // Both keys are put again for each record, so the reused ContentValues carries nothing
        // over.
        ContentValues values = new ContentValues();
        // A null list returns false without opening the database, and an empty list returns true.
        if (records == null) {
            return false;
        }
        open();
        for (int i = 0; i < records.size(); i++) {
            BrickAssignment rosterPerson = records.get(i);
            values.put("RosterID", rosterPerson.getRosterId());
            values.put("BrickID", rosterPerson.getBrickId());

            // Insert results are not checked, so true means the loop completed.
            database.insert("RosterBrick", null, values);
        }
        close();
        return true;
    }

    public BrickAssignment findByRosterAndBrick(int rosterId, int brickId) {
        return null;
    }

    public List<BrickAssignment> findByRoster(int rosterId) {
        return null;
    }

    public List<BrickAssignment> findByBrick(int brickId) {
        return null;
    }

    public List<BrickAssignment> findByDate(Date date) {
        return null;
    }

    public boolean existsByRosterBrickDate(int rosterId, int brickId, Date date) {
        return false;
    }

    public boolean existsByRosterBrick(int rosterId, int brickId) {
        return false;
    }

    public boolean update(BrickAssignment rosterBricks) {
        return false;
    }

    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("RosterBrick", null, null);
        close();
        // False means no rows were removed, which includes an already empty table.
        return rowsDeleted > 0;
    }
}
