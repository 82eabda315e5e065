/*
 * Fills and clears the Target table, whose rows carry the columns TerritoryID, YEAR, MONTH, SKUID
 * and PersonID together with a unit target and a value target. Each method opens the database from
 * the shared MedRepDatabaseHelper and closes it afterwards. fromCursor maps a row back into a
 * Target.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Target;

import java.util.List;

public class TargetDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public TargetDao (Context context){
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open(){
        database = dbHelper.openDatabase();
    }

    public void close() {
        if(dbHelper!=null)
            dbHelper.closeDatabase();
    }


    /**
     * Reads the cursor's current row. TARGETVALLC is read as a float, while the other six columns
     * are read as ints.
     */
    private Target fromCursor(Cursor cursor) {
        Target record = new Target();
        record.setTerritoryId(cursor.getInt(cursor.getColumnIndexOrThrow("TerritoryID")));
        record.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("YEAR")));
        record.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("MONTH")));
        record.setSkuId(cursor.getInt(cursor.getColumnIndexOrThrow("SKUID")));
        record.setTargetUnits(cursor.getInt(cursor.getColumnIndexOrThrow("TARGETUNITS")));
        record.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        record.setTargetValue(cursor.getFloat(cursor.getColumnIndexOrThrow("TARGETVALLC")));
        return record;
    }

    /**
     * A null list returns false. Otherwise every record is inserted with no delete first, reusing
     * one ContentValues whose seven keys are overwritten for each record.
     */
    public boolean replaceAll(List<Target> records) {
        ContentValues values = new ContentValues();
        if(records==null)
            return  false;
        open();
        for(int position=0;position< records.size();position++){
            Target record = records.get(position);
            values.put("TerritoryID",record.getTerritoryId());
            values.put("YEAR",record.getYear());
            values.put("MONTH",record.getMonth());
            values.put("SKUID",record.getSkuId());
            values.put("TARGETUNITS",record.getTargetUnits());
            values.put("PersonID",record.getPersonId());
            values.put("TARGETVALLC",record.getTargetValue());
            database.insert("Target",null,values);
        }
        close();

        return true;
    }

    /**
     * Returns true only when at least one row was deleted, so an empty table yields false.
     */
    public boolean deleteAll() {
        open();
        int effectedRows = database.delete("Target",null,null);

        close();
        return (effectedRows>0?true:false);
    }
}
