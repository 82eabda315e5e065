/*
 * Reads and writes rows of the AdoptionStatus table, holding each row as a SyncState whose status
 * field gets the ID column and whose message field gets the Status column when read back. Every
 * method that touches data calls open() at its start and close() before returning, so callers need
 * not manage the connection themselves. All reads turn cursor rows into objects through
 * cursorToStatus, and writes build ContentValues keyed by column name.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;

import java.util.ArrayList;
import java.util.List;

public class AdoptionStatusDao {
    /**
     * Set by open(), so it holds no connection until the first data method runs.
     */
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public AdoptionStatusDao(Context context) {
        // The helper comes from MedRepDatabaseHelper.getInstance with the given context; this
        // object keeps only that helper, not its own connection.
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    // Open database
    public void open() {
        db = dbHelper.openDatabase();
    }

    // Close database
    public void close() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    // Get all adoption statuses
    public List<SyncState> getAll() {
        List<SyncState> adoptionStatuses = new ArrayList<>();
        open();
        String query = "select AdoptionStatus.* from AdoptionStatus ";
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                SyncState adoptionStatus = cursorToStatus(cursor);
                adoptionStatuses.add(adoptionStatus);
            }
        } finally {
            cursor.close();
        }
        close();
        return adoptionStatuses;
    }

    // Insert all adoption statuses
    public boolean insertAll(List<SyncState> adoptionStatuses) {
        if (adoptionStatuses == null) return false;
        open();
        ContentValues values = new ContentValues();
        // One ContentValues is reused, but both keys are overwritten on each pass, so no value
        // carries over from the previous element.
        for (int i = 0; i < adoptionStatuses.size(); i++) {
            SyncState adoptionStatus = adoptionStatuses.get(i);
            values.put("ID", adoptionStatus.getStatus());
            values.put("Status", adoptionStatus.getName());
            db.insert("AdoptionStatus", null, values);
        }
        close();
        // Gives true for any non-null list, including an empty one.
        return true;
    }

    // Convert cursor to adoption status
    private SyncState cursorToStatus(Cursor cursor) {
        SyncState adoptionStatus = new SyncState();
        // getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks the
        // named column.
        adoptionStatus.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        adoptionStatus.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("Status")));
        return adoptionStatus;
    }

    // Lookup by ID; null when no status has that id
    public SyncState getById(int id) {
        SyncState adoptionStatus = null;
        open();
        // The id is bound as a query argument, and only the first matching row is read.
        Cursor cursor = db.rawQuery("select AdoptionStatus.* from AdoptionStatus where ID = ?", new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToNext()) {
                adoptionStatus = cursorToStatus(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return adoptionStatus;
    }

    // Lookup by status is not implemented; always returns null
    public SyncState getByStatus(String status) {
        return null;
    }

    // Not implemented; does nothing
    public void save(SyncState adoptionStatus) {
    }

    // Not implemented; does nothing
    public void updateStatus(int id, String status) {
    }

    // Delete all adoption statuses
    public boolean deleteAll() {
        open();
        int i = db.delete("AdoptionStatus", null, null);
        close();
        // i is the count of deleted rows, so an already empty table gives false.
        return i > 0;
    }

    // Not implemented; always returns false
    public boolean deleteById(int id) {
        return false;
    }

    // Get adoption statuses by activity product
    public ArrayList<SyncState> getByActivityProduct(int activityid, int productFamilyID, int indicationid) {
        ArrayList<SyncState> adoptionStatuses = new ArrayList<>();
        open();
        // The three filters sit in the ON clause of an inner join; for activity 5, family 2 and
        // indication 7, each ActivityProduct row with those values adds its linked status, so two
        // such rows pointing to one status return it twice.
        String query = " select AdoptionStatus.* " +
                " from AdoptionStatus join ActivityProduct " +
                " on ActivityProduct.AdoptionStatusID = AdoptionStatus.ID " +
                " and ActivityProduct.ActivityID = " + activityid + " and ActivityProduct.ProductFamilyID = " + productFamilyID + " and ActivityProduct.IndicationID = " + indicationid;
        Cursor cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                SyncState adoptionStatus = cursorToStatus(cursor);
                adoptionStatuses.add(adoptionStatus);
            }
        } finally {
            cursor.close();
        }
        close();
        return adoptionStatuses;
    }
}
