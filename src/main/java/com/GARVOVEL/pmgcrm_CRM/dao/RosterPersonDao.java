/*
 * Keeps the RosterPerson table, which pairs roster ids with person ids. getAll reads every pair
 * through readRosterPerson, insertAll appends pairs, and deleteAll clears the table. Each opens
 * the database through the helper and closes it before returning. RosterDao.getByPersonId joins
 * Roster against this table on RosterID, so these rows decide which roster a person resolves to.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.RosterPerson;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class RosterPersonDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;
    
    public RosterPersonDao(Context context) {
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
     * Returns every pair in table order, and an empty table gives an empty list. The cursor is
     * closed in finally.
     */
    public List<RosterPerson> getAll() {
        List<RosterPerson> records = new ArrayList<>();
        open();

        String query = "select RosterPerson.* from RosterPerson ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                RosterPerson record = readRosterPerson(cursor);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        close();
        return records;
    }

    /**
     * Both columns are required, and a missing one throws to getAll's caller.
     */
    private RosterPerson readRosterPerson(Cursor cursor) {
        RosterPerson rosterPerson = new RosterPerson();
        rosterPerson.setRosterId(cursor.getInt(cursor.getColumnIndexOrThrow("RosterID")));
        rosterPerson.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

        return rosterPerson;
    }
    /**
     * A null list returns false without opening the database. Other failures are caught and
     * printed and return false. Rows inserted before the failure stay, because no transaction
     * wraps the loop.
     */
    public boolean insertAll(List<RosterPerson> records) {
        // Both keys are put on every pass, so the reused ContentValues carries nothing over.
        ContentValues values = new ContentValues();
        if (records == null) {
            return false;
        }
        try {
            open();
            for (int i = 0; i < records.size(); i++) {
                RosterPerson rosterPerson = records.get(i);
                values.put("RosterID", rosterPerson.getRosterId());
                values.put("PersonID", rosterPerson.getPersonId());

                // insert reports its own failures through its return value, which is not checked,
                // so only thrown exceptions reach the catch.
                database.insert("RosterPerson", null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
            // The early return skips the close below, so the database is closed here to keep open
            // and close paired on the failure path.
            close();
            return false;
        }
        close();
        return true;
    }

    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("RosterPerson", null, null);
        close();
        // False also when the table was already empty.
        return rowsDeleted > 0;
    }

    public RosterPerson findByRosterAndPerson(int rosterId, int personId) {
        return null;
    }

    public List<RosterPerson> findByRoster(int rosterId) {
        return null;
    }

    public List<RosterPerson> findByDate(Date date) {
        return null;
    }

    public boolean existsByRosterPersonDate(int rosterId, int personId, Date date) {
        return false;
    }

    public boolean update(RosterPerson rosterPerson) {
        return false;
    }

    public List<RosterPerson> findByPerson(int personId) {
        return null;
    }

    public boolean existsByRosterPerson(int rosterId, int personId) {
        return false;
    }


}
