/*
 * Reads and writes the PersonCycle table through the shared MedRepDatabaseHelper instance, turning
 * each row into a PersonCycle via readRow. Each public method calls open to fetch a database into
 * the db field, runs its query or write, and calls close before returning normally, so db is only
 * meant to be used between those two calls. insert stamps new rows with IsSubmitted 0 and
 * IsUpdated 1, the same pair getPendingUpdate filters on. It fills NumberOfActivity from a count
 * of Activity rows rather than from the object passed in.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;

import java.util.ArrayList;
import java.util.List;

public class PersonCycleDao {
    private MedRepDatabaseHelper helper;
    /**
     * Replaced on every open; the methods read it only between their own open and close calls.
     */
    private SQLiteDatabase db;

    public PersonCycleDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }
    public void open(){db = helper.openDatabase();}
    /**
     * Hands the database back to the helper; db still holds its old reference afterwards, so it
     * should not be touched again until open runs.
     */
    public void close(){
        if(helper != null)
            helper.closeDatabase();
    }

    /**
     * Returns every PersonCycle row, or an empty list for an empty table; the cursor is closed in
     * finally even if readRow throws on a missing column.
     */
    public List<PersonCycle> getAll(){
        this.open();
        List<PersonCycle> details = new ArrayList<PersonCycle>();
        String query = "select PersonCycle.* from PersonCycle ";
        Cursor cursor = db.rawQuery(query,null);
        try{
            while(cursor.moveToNext()){
                PersonCycle aDetail = readRow(cursor);
                details.add(aDetail);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return details;
    }

    /**
     * The two ints are written straight into the SQL text. When no row matches, moveToNext returns
     * false and the column read in readRow throws; the exception is printed and null is returned.
     * With several matches only the first row is read.
     */
    public PersonCycle getByPersonAndCycle(int userId, int cycleID){
        this.open();
        PersonCycle pc = null;
        String query = "select PersonCycle.* from PersonCycle Where PersonID = "+userId+" and CycleID = "+cycleID;
        Cursor cursor = db.rawQuery(query,null);
        try{
            cursor.moveToNext();
            pc = readRow(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            cursor.close();
        }
        this.close();
        return pc;
    }

    /**
     * Keeps overwriting pc inside the loop, so it returns the last matching row the cursor yields,
     * or null when none match. Rows written by insert always meet this filter until their flags
     * change.
     */
    public PersonCycle getPendingUpdate(){
        this.open();
        PersonCycle pc = null;
        String query = "select PersonCycle.* from PersonCycle Where IsSubmitted = 0 and IsUpdated = 1 ";
        Cursor cursor = db.rawQuery(query,null);
        try{
            while(cursor.moveToNext()){
                 pc = readRow(cursor);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return pc;
    }


    /**
     * Maps the current cursor row to a PersonCycle; getColumnIndexOrThrow raises
     * IllegalArgumentException for any of the first eleven columns that is missing, and that
     * exception reaches the caller.
     */
    private PersonCycle readRow(Cursor cursor){
        PersonCycle aPersonCycle = new PersonCycle();
        aPersonCycle.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        aPersonCycle.setCycleId(cursor.getInt(cursor.getColumnIndexOrThrow("CycleID")));
        aPersonCycle.setNumberOfActivity(cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfActivity")));
        aPersonCycle.setTargetPoint(cursor.getInt(cursor.getColumnIndexOrThrow("TargetPoint")));
        aPersonCycle.setWorkingDay(cursor.getInt(cursor.getColumnIndexOrThrow("WorkingDay")));
        aPersonCycle.setApprovedOutOfTerritoryVisits(cursor.getInt(cursor.getColumnIndexOrThrow("ApprovedOutOfTerritoryVisits")));
        aPersonCycle.setApprovedOutOfTerritoryPharmacyVisits(cursor.getInt(cursor.getColumnIndexOrThrow("ApprovedOutOfTerritoryPharmacyVisits")));
        aPersonCycle.setApprovedOutOfTerritoryHospitalVisits(cursor.getInt(cursor.getColumnIndexOrThrow("ApprovedOutOfTerritoryHospitalVisits")));
        aPersonCycle.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        aPersonCycle.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        aPersonCycle.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
        // The per-day visit columns are read only when present
        try {
            // The three reads share one try, so a missing FTFVisitsPerDay leaves all three per-day
            // values unset, while a missing PharmacyVisitsPerDay still keeps the first two.
            aPersonCycle.setFtfVisitsPerDay(cursor.getInt(cursor.getColumnIndexOrThrow("FTFVisitsPerDay")));
            aPersonCycle.setHospitalVisitsPerDay(cursor.getInt(cursor.getColumnIndexOrThrow("HospitalVisitsPerDay")));
            aPersonCycle.setPharmacyVisitsPerDay(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyVisitsPerDay")));
        }catch (Exception e){}
        return aPersonCycle;
    }

    /**
     * Counts Activity rows whose CreatedBy is 1; COUNT always yields exactly one row, so an empty
     * Activity table gives 0 rather than an empty cursor.
     */
    public int countActivities(){
        int numberOfActivity = 0;
        this.open();
        String query = "Select Count(Activity.ID) as NumberOfActivity from Activity Where CreatedBy = 1";
        Cursor cursor = db.rawQuery(query,null);
        try{
            cursor.moveToNext();
            numberOfActivity = cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfActivity"));
        } finally {
            cursor.close();
        }
        this.close();
        return numberOfActivity;
    }

    /**
     * Writes one PersonCycle row. The activity count runs before the null check, so the database
     * is opened even for a null argument, and close is called on both the null path and the normal
     * path.
     */
    public Boolean insert(PersonCycle aPersonCycle){
        ContentValues contentValues = new ContentValues();
        this.open();
        String query = "Select Count(Activity.ID) as NumberOfActivity from Activity Where CreatedBy = 1";
        Cursor cursor = db.rawQuery(query,null);
        int numberOfActivity = 0;
        try{
            cursor.moveToNext();
            numberOfActivity = cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfActivity"));
        } finally {
            cursor.close();
        }


        if (aPersonCycle == null) { this.close(); return false; }
        contentValues.put("PersonID", aPersonCycle.getPersonId());
        contentValues.put("CycleID", aPersonCycle.getCycleId());
        contentValues.put("TargetPoint", aPersonCycle.getTargetPoint());
        // The key is spelled Workingday here while readRow asks for WorkingDay; SQLite column
        // names are case-insensitive, so both name the same column.
        contentValues.put("Workingday", aPersonCycle.getWorkingDay());
        // Any NumberOfActivity value the caller set on aPersonCycle is ignored in favour of the
        // count read above.
        contentValues.put("NumberOfActivity", numberOfActivity);
        contentValues.put("ApprovedOutOfTerritoryVisits", aPersonCycle.getApprovedOutOfTerritoryVisits());
        contentValues.put("ApprovedOutOfTerritoryPharmacyVisits", aPersonCycle.getApprovedOutOfTerritoryPharmacyVisits());
        contentValues.put("ApprovedOutOfTerritoryHospitalVisits", aPersonCycle.getApprovedOutOfTerritoryHospitalVisits());
        // IsSubmitted 0 with IsUpdated 1 marks the row as pending, which is exactly what
        // getPendingUpdate selects.
        contentValues.put("IsSubmitted", 0);
        contentValues.put("IsUpdated", 1);
        contentValues.put("Void", aPersonCycle.getIsVoid());
        contentValues.put("FTFVisitsPerDay", aPersonCycle.getFtfVisitsPerDay());
        contentValues.put("HospitalVisitsPerDay", aPersonCycle.getHospitalVisitsPerDay());
        contentValues.put("PharmacyVisitsPerDay", aPersonCycle.getPharmacyVisitsPerDay());
        // Insert exceptions are printed, and db.insert returns -1 without throwing on a
        // constraint error. Either way the method returns false.
        boolean stored = false;
        try {
            stored = db.insert("PersonCycle", null, contentValues) != -1;
        } catch (Exception e){
            e.printStackTrace();
        }
        this.close();
        return stored;
    }


    /**
     * Removes every PersonCycle row and returns true only if at least one was deleted, so an
     * already empty table yields false.
     */
    public Boolean deleteAll(){
        this.open();
        int rows_affected = db.delete("PersonCycle", null, null);
        this.close();
        if (rows_affected > 0){
            return true;
        }else {
            return false;
        }
    }
}
