/*
 * Loads, lists and fetches visit purposes in the ServicePurpose table. insertAll writes six
 * columns per record, getAll and getById read rows back through readServicePurpose, and deleteAll
 * clears the table. The readers retry opening once if the first open throws, then run their query
 * and close the database before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;

import java.util.ArrayList;
import java.util.List;

public class ServicePurposeDao  {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ServicePurposeDao(Context context) {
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


    public boolean insertAll(List<ServicePurpose> records) {
        // All six keys are put again on each pass, so the reused ContentValues carries nothing
        // over.
        ContentValues values = new ContentValues();
        // A null list returns false before opening, and an empty list returns true without
        // inserting.
        if (records == null) {
            return false;
        }
        open();
        for (int i = 0; i < records.size(); i++) {
            ServicePurpose servicePurpose = records.get(i);
            values.put("ID", servicePurpose.getId());
            values.put("TeamID", servicePurpose.getTeamId());
            values.put("Description", servicePurpose.getDescription());
            values.put("IsUpdated", servicePurpose.getIsUpdated());
            values.put("IsSubmitted", servicePurpose.getIsSubmitted());
            values.put("Void", servicePurpose.getVoid());

            // Insert results are not checked, so true means the loop finished.
            database.insert("ServicePurpose", null, values);
        }
        close();
        return true;
    }

    public boolean deleteAll() {
        open();
        int rowsDeleted = database.delete("ServicePurpose", null, null);
        close();
        // False also when the table was already empty.
        return rowsDeleted > 0;
    }

    /**
     * Every lookup uses getColumnIndexOrThrow, so a missing column throws to whichever reader
     * called this.
     */
    private ServicePurpose readServicePurpose(Cursor cursor) {
        ServicePurpose servicePurpose = new ServicePurpose();
        servicePurpose.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        servicePurpose.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        servicePurpose.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
        servicePurpose.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        servicePurpose.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        servicePurpose.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

        return servicePurpose;
    }

    public List<ServicePurpose> getAll() {
        // If open throws, openDatabase is called directly once more, and a second failure
        // propagates to the caller.
        try{
            open();
        }catch (Exception e){
            database = dbHelper.openDatabase();
        }
        List<ServicePurpose> servicePurposes = new ArrayList<>();
        String query = "select ServicePurpose.* from ServicePurpose";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                ServicePurpose servicePurpose = readServicePurpose(cursor);
                servicePurposes.add(servicePurpose);
            }
        } finally {
            cursor.close();
        }
        close();
        return servicePurposes;
    }

    public ServicePurpose getById(int id) {
        try{
            open();
        }catch (Exception e){
            database = dbHelper.openDatabase();
        }
        // A blank object, not null, is returned when no row has this ID. The id is joined into the
        // SQL text, and if several rows share it, the last one read wins.
        ServicePurpose servicePurpose = new ServicePurpose();
        String query = "select ServicePurpose.* from ServicePurpose Where ID = "+id;
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                servicePurpose = readServicePurpose(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return servicePurpose;
    }
}
