/*
 * Manages the LegalEntityType lookup table of ID and Description through the shared
 * MedRepDatabaseHelper, opening and closing the database around each call. Single lookups start
 * from an empty LegalEntityType, so a miss returns an object with default fields rather than null.
 * getUsedTypes narrows the table to types referenced by PhysicianFrequency or DepartmentFrequency.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntityType;

import java.util.ArrayList;
import java.util.List;

public class LegalEntityTypeDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;


    public LegalEntityTypeDao(Context context)
    {
        dbHelper=MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }
    public void closeDatabase() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns true only if at least one row was removed.
     */
    public boolean deleteAll(){
        openDatabase();
        int result =database.delete("LegalEntityType",null,null);
        closeDatabase();
        return  result>0;
    }

    /**
     * Selects from LegalEntityType itself, so a type referenced by both frequency tables, or many
     * times in either, still appears once.
     */
    public List<LegalEntityType> getUsedTypes() {
        try {
            // If the first open throws, the open is retried once directly; a second failure
            // propagates.
            openDatabase();
        } catch (Exception e) {
            database = dbHelper.openDatabase();
        }
        String _query =
                "select * from LegalEntityType where ID in ( select LegalEntityTypeID from PhysicianFrequency )" +
                        " OR ID in ( select LegalEntityTypeID from DepartmentFrequency ) "
                ;
        List<LegalEntityType> list=new ArrayList<>();
        Cursor cursor =database.rawQuery(_query,null);
        try{
            while(cursor.moveToNext()) {
                LegalEntityType parsed =cursorToLegalEntityType(cursor);
                list.add(parsed);
            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return list;
    }



    /**
     * Returns the last matching row; with no match, the default object created first is returned.
     */
    public LegalEntityType getById(int id)
    {
        LegalEntityType entityType=new LegalEntityType();
        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }

        String selection = "ID = " +id;

        Cursor cursor=database.query("LegalEntityType",null,selection,null,null,null,null);
        try{
            while(cursor.moveToNext()) {
                 entityType =cursorToLegalEntityType(cursor);

            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return entityType;
    }

    private LegalEntityType cursorToLegalEntityType(Cursor cursor) {
        LegalEntityType legalEntityType=new LegalEntityType();
        legalEntityType.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        legalEntityType.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
        return legalEntityType;
    }

    /**
     * Exact, case-sensitive match on Description, passed as a bound argument. String.valueOf turns
     * a null description into the text "null". Like getById, it returns a default object when
     * nothing matches.
     */
    public LegalEntityType getByDescription(String legalEntityTypeDescription) {

        try {
            openDatabase();
        }
        catch (Exception e)
        {
            database = dbHelper.openDatabase();
        }
        LegalEntityType legalEntityType=new LegalEntityType();

        String _query = "select * from LegalEntityType where Description = ? ";

        Cursor cursor =database.rawQuery(_query,new String[]{String.valueOf(legalEntityTypeDescription)});

        try{
            while(cursor.moveToNext()) {
                legalEntityType =cursorToLegalEntityType(cursor);


            }
        }
        finally{
            cursor.close();
        }
        closeDatabase();
        return legalEntityType;
    }

    /**
     * Inserts without deleting first. If the table rejects a row, e.g. on a key conflict,
     * SQLiteDatabase.insert returns -1 instead of throwing, and the loop goes on. Returns false
     * only for a null list.
     */
    public boolean insertAll(List<LegalEntityType> types)
    {
        if(types==null)
            return  false;

        openDatabase();
        for(int i=0;i<types.size();i++) {
            LegalEntityType tempLegalEntityType=types.get(i);
            ContentValues values = new ContentValues();
            values.put( "ID"  , tempLegalEntityType.getId()  );
            values.put( "Description"  , tempLegalEntityType.getDescription()  );
            database.insert("LegalEntityType", null,values);
        }
        closeDatabase();
        return true;
    }

    public boolean updateType(LegalEntityType type) {
        return false;
    }

    public boolean deleteById(int id) {
        return false;
    }

}
