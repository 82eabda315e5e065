/*
 * Reads, bulk-inserts and clears the Brochure table, turning each row into a Measure through
 * fromCursor. Each data method calls open, does its work and then calls close on the helper.
 * Unlike the other DAOs here, open catches any exception and prints only its message, so a failed
 * open lets the following query run on whatever handle the database field already held.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Measure;

import java.util.ArrayList;
import java.util.List;

public class BrochureDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;


    public BrochureDao(Context context){
        dbHelper = MedRepDatabaseHelper.getInstance(context);


    }
    public void open () {
        try{
            database = dbHelper.openDatabase();
        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    public void close() {

        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns all Brochure rows with no filter. An empty table gives an empty list.
     */
    public List<Measure> getAll(){
        open();
        List<Measure> values = new ArrayList<>();
        Cursor cursor = database.rawQuery("select Brochure.* from Brochure "
                , null);
        try {
            while (cursor.moveToNext()) {
                Measure value = fromCursor(cursor);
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
     * An unknown id returns the blank Measure created below rather than null; if several rows
     * share the ID, the last one read wins.
     */
    public Measure getById(int id){
        String whereStatement = "ID = " + id;

        Measure value = new Measure();

        open();

        Cursor cursor = database.query("Brochure",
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
    /**
     * A null list gives false; otherwise every element is inserted and true is returned whatever
     * each insert call yields.
     */
    public boolean insertAll(List<Measure> list){

        if (list == null)
            return false;
        ContentValues values;
        open();
        try {
            for (int i = 0; i < list.size(); i++) {
                Measure npd = list.get(i);
                values = new ContentValues();
                // length goes into ID, unit into Name and scale into ProductFamilyID, the same
                // pairing that fromCursor reads back.
                values.put("ID", npd.getLength());
                values.put("Name", npd.getUnit());
                values.put("ProductFamilyID", npd.getScale());

                database.insert("Brochure", null, values);
            }
        }
        finally {
        }
        close();
        return true;
    }

    /**
     * False only means there were no rows to delete.
     */
    public boolean deleteAll(){
        open();
        int rowsDeleted = database.delete("Brochure", null,
                null);
        close();
        return rowsDeleted > 0;
    }

    /**
     * Columns are looked up by name, so the query must include ID, Name and ProductFamilyID, or
     * getColumnIndexOrThrow throws.
     */
    public Measure fromCursor(Cursor cursor){
        Measure value = new Measure();

        value.setLength(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        value.setUnit(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        value.setScale(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
        return value;
    }
}
