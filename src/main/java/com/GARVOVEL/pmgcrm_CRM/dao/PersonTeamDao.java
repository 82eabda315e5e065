/*
 * Reads and bulk-writes the PersonTeam table, mapping its rows to LoginRecord objects through the
 * shared MedRepDatabaseHelper. Each public method opens the database into the db field and closes
 * it before returning normally.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LoginRecord;

import java.util.ArrayList;
import java.util.List;

public class PersonTeamDao {
    private MedRepDatabaseHelper helper;
    private SQLiteDatabase db;

    public PersonTeamDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }
    public void open(){db = helper.openDatabase();}
    public void close(){
        if(helper != null)
            helper.closeDatabase();
    }

    /**
     * Returns every PersonTeam row as a LoginRecord, or an empty list for an empty table.
     */
    public List<LoginRecord> getAll(){
        this.open();
        List<LoginRecord> personTeams = new ArrayList<LoginRecord>();
        String query = "select PersonTeam.* from PersonTeam ";
        Cursor cursor = db.rawQuery(query,null);
        try{
            while(cursor.moveToNext()){
                LoginRecord aPersonTeam = readRow(cursor);
                personTeams.add(aPersonTeam);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personTeams;
    }

    private LoginRecord readRow(Cursor cursor){
        LoginRecord aPersonTeam = new LoginRecord();
        aPersonTeam.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        aPersonTeam.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        aPersonTeam.setBeginDate(cursor.getString(cursor.getColumnIndexOrThrow("BeginDate")));
        aPersonTeam.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("EndDate")));
        return aPersonTeam;
    }

    /**
     * Inserts the records in order, reusing one ContentValues whose three keys are overwritten for
     * each record. A null list returns false without opening the database, and an empty list
     * returns true. A failed or throwing insert sets the result to false, but the loop continues,
     * so later records are still tried.
     */
    public Boolean insertAll(List<LoginRecord>personTeams){
        ContentValues contentValues = new ContentValues();
        if (personTeams == null) { return false; }
        this.open();
        boolean allInserted = true;
        for (int i = 0; i < personTeams.size(); i++) {
            LoginRecord aPersonTeam = personTeams.get(i);
        contentValues.put("PersonID", aPersonTeam.getPersonId());
        contentValues.put("TeamID", aPersonTeam.getTeamId());
        // toString on a null begin date throws NullPointerException outside the try, which ends
        // the loop and propagates to the caller.
        contentValues.put("BeginDate", aPersonTeam.getBeginDate().toString());
            try {
                if (db.insert("PersonTeam", null, contentValues) == -1) {
                    allInserted = false;
                }
            } catch (Exception e){
                e.printStackTrace();
                allInserted = false;
            }
        }
        this.close();
        return allInserted;
    }


    /**
     * Clears PersonTeam; returns true only if at least one row was removed.
     */
    public Boolean deleteAll(){
        this.open();
        int rows_affected = db.delete("PersonTeam", null, null);
        this.close();
        if (rows_affected > 0){
            return true;
        }else {
            return false;
        }
    }
}
