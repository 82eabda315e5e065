/*
 * Manages the PersonVacation table as VacationRequest objects, and every read joins VacationType
 * to add the type name. readRow treats Void 1 as active. IsSubmitted and IsUpdated track sync
 * state: update stamps 0 and 1 so that getUnsubmitted picks the row up. Seen is set to 0 by
 * insert, update and updateAll, and to 1 by insertAll and, for all rows, by markAllSeen. Dates are
 * day-month-year text, compared either as exact strings or, in getAll and
 * countApprovedSinceCycleStart, after being rebuilt as year-month-day with substr.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;

import java.util.ArrayList;
import java.util.List;

public class PersonVacationDao {

    private MedRepDatabaseHelper helper;
    private SQLiteDatabase db;
    public PersonVacationDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open(){db = helper.openDatabase();}
    public void close(){
        if(helper != null)
            helper.closeDatabase();
    }

    /**
     * Returns active rows dated no earlier than three months ago, with no upper bound. The substr
     * calls take the year from characters 7-10, the month from 4-5 and the day from the leading
     * characters, giving a yyyy-mm-dd string that date() can compare. The inner join drops rows
     * whose VacationTypeID has no match.
     */
    public List<VacationRequest> getAll(){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID Where " +
                " date('now' , '-3 month') <= date(substr(PersonVacation.Date,7,4) || '-' || substr(PersonVacation.Date,4,2) || '-' || substr(PersonVacation.Date,0,3)) and PersonVacation.Void = 1 ";
        Cursor cursor = db.rawQuery( query,null);
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personvacation;
    }


    /**
     * Returns approved, active rows whose Date text equals the argument exactly, so the caller
     * must use the stored format; String.valueOf turns a null date into the text "null".
     */
    public List<VacationRequest> getApprovedByDate(String date){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID Where PersonVacation.Approved = 1 and" +
                " PersonVacation.Void = 1 and PersonVacation.Date = ? ";
        Cursor cursor = db.rawQuery( query,new String[]{String.valueOf(date)});
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personvacation;
    }

    /**
     * Returns pending rows (IsSubmitted 0, IsUpdated 1) whatever their Void value, at most 15 per
     * call and with no ORDER BY. A row leaves this set only when one of those two flags changes.
     */
    public List<VacationRequest> getUnsubmitted(){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID Where PersonVacation.IsSubmitted = 0 and" +
                " PersonVacation.IsUpdated = 1 limit 15 ";
        Cursor cursor = db.rawQuery( query,null);
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personvacation;
    }

    /**
     * Returns active rows that are submitted, not updated since and not yet seen; markAllSeen
     * empties this set by setting Seen to 1 everywhere.
     */
    public List<VacationRequest> getSubmittedUnseen(){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID" +
                " Where PersonVacation.IsSubmitted = 1 and" +
                " PersonVacation.IsUpdated = 0 and PersonVacation.Seen = 0 and" +
                " PersonVacation.Void = 1 ";

        Cursor cursor = db.rawQuery( query,null);
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personvacation;
    }

    /**
     * Counts approved rows whose Date equals the argument, ignoring Void. Each row is still read
     * fully into a local list before counting, so a missing column throws here just as in the list
     * methods.
     */
    public int countApprovedOn(String date){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        int count = 0;
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID WHERE PersonVacation.Approved = 1 AND PersonVacation.Date = ? ";
        Cursor cursor = db.rawQuery( query,new String[]{String.valueOf(date)});
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
                count++;
            }
        }finally {
            cursor.close();
        }
        this.close();
        return count;
    }

    /**
     * Counts rows with StatusID 2 dated from the cycle start date through today, inclusive, after
     * converting both texts to yyyy-mm-dd. The scalar subquery takes the first row of cycle when
     * there are several; when cycle is empty it yields NULL, so no comparison holds and the count
     * is 0.
     */
    public int countApprovedSinceCycleStart(){
        this.open();
        List<VacationRequest> personvacation = new ArrayList<VacationRequest>();
        int count = 0;
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID WHERE" +
                " PersonVacation.StatusID = 2 and" +
                " date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) >= ( select date(substr(startdate, 7, 4) || '-' || substr(startdate, 4, 2) || '-' || substr(startdate, 1, 2)) from cycle ) " +
                "  and date(substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) <= date('now') ";
        Cursor cursor = db.rawQuery( query,null);
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacation.add(aActivity);
                count++;
            }
        }finally {
            cursor.close();
        }
        this.close();
        return count;
    }

    /**
     * Maps the current joined row. VacationTypeName is read with getColumnIndex, which reports a
     * missing column as -1 instead of throwing, and every query in this class supplies that alias.
     * Active is true only when Void is exactly 1.
     */
    private VacationRequest readRow(Cursor cursor){
        VacationRequest request = new VacationRequest();
        int personID = cursor.getInt(cursor.getColumnIndexOrThrow("PersonID"));
        int vacationTypeID = cursor.getInt(cursor.getColumnIndexOrThrow("VacationTypeID"));
        int approved = cursor.getInt(cursor.getColumnIndexOrThrow("Approved"));
        int approvedBy = cursor.getInt(cursor.getColumnIndexOrThrow("ApprovedBy"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("Date"));
        String reason = cursor.getString(cursor.getColumnIndexOrThrow("Reason"));

        request.setPersonId(personID);
        request.setDate(date);
        request.setReason(reason);
        request.setApproved(approved);
        request.setApprovedBy(approvedBy);
        request.setVacationTypeId(vacationTypeID);
        request.setVacationTypeName(cursor.getString(cursor.getColumnIndex("VacationTypeName")));
        request.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        request.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        request.setTimeFrom(cursor.getString(cursor.getColumnIndexOrThrow("TimeFrom")));
        request.setTimeTo(cursor.getString(cursor.getColumnIndexOrThrow("TimeTo")));
        request.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow("StatusID")));
        request.setSeen(cursor.getInt(cursor.getColumnIndexOrThrow("Seen")));
        request.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("Void")) == 1);
        return request;
    }

    /**
     * Inserts each request with Void 1 and Seen 1, reusing one ContentValues whose keys are
     * overwritten per item. Insert results are ignored, so any non-null list returns true, an
     * empty one included; a null list returns false without opening the database.
     */
    public Boolean insertAll(List<VacationRequest> vacation){
        ContentValues contentValues = new ContentValues();
        if (vacation == null) { return false; }
        this.open();
        for(int i = 0; i < vacation.size(); i++){
            VacationRequest aVacation = vacation.get(i);
            contentValues.put("PersonID", aVacation.getPersonId());
            contentValues.put("VacationTypeID",aVacation.getVacationTypeId());
            contentValues.put("Approved", aVacation.getApproved());
            contentValues.put("ApprovedBy", aVacation.getApprovedBy());
            contentValues.put("Date", aVacation.getDate());
            contentValues.put("TimeFrom", aVacation.getTimeFrom());
            contentValues.put("TimeTo", aVacation.getTimeTo());
            contentValues.put("StatusID", aVacation.getStatusId());
            contentValues.put("Reason", aVacation.getReason());
            contentValues.put("IsSubmitted", aVacation.getIsSubmitted());
            contentValues.put("IsUpdated", aVacation.getIsUpdated());
            contentValues.put("Void", 1);
            contentValues.put("Seen", 1);

            db.insert("PersonVacation", null, contentValues);
        }
        this.close();
        return true;
    }

    /**
     * Writes one request with Seen 0 and the caller's sync flags. Void is not put, so the row gets
     * the column's default. The insert result is not checked, so any non-null request returns
     * true.
     */
    public Boolean insert(VacationRequest aVacation){
        ContentValues contentValues = new ContentValues();
        if (aVacation == null) { return false; }
        this.open();
        contentValues.put("PersonID", aVacation.getPersonId());
        contentValues.put("VacationTypeID",aVacation.getVacationTypeId());
        contentValues.put("Approved", aVacation.getApproved());
        contentValues.put("ApprovedBy", aVacation.getApprovedBy());
        contentValues.put("Date", aVacation.getDate());
        contentValues.put("TimeFrom", aVacation.getTimeFrom());
        contentValues.put("StatusID", aVacation.getStatusId());
        contentValues.put("TimeTo", aVacation.getTimeTo());
        contentValues.put("Reason", aVacation.getReason());
        contentValues.put("IsSubmitted", aVacation.getIsSubmitted());
        contentValues.put("IsUpdated", aVacation.getIsUpdated());
        contentValues.put("Seen", 0);
        db.insert("PersonVacation", null, contentValues);
        this.close();
        return true;
    }

    /**
     * Rewrites the row matched by PersonID, VacationTypeID and Date, forcing IsSubmitted 0,
     * IsUpdated 1 and Seen 0 so the change shows up in getUnsubmitted. Void becomes 1 when
     * isVoid() is true. The result is true for any non-null request, even when no row matched; the
     * row count is only logged.
     */
    public boolean update(VacationRequest aVacation){
        this.open();
        boolean done = true;
        if(aVacation != null){
            ContentValues values = new ContentValues();
            values.put("PersonID", aVacation.getPersonId());
            values.put("VacationTypeID", aVacation.getVacationTypeId());
            values.put("Approved", aVacation.getApproved());
            values.put("ApprovedBy", aVacation.getApprovedBy());
            values.put("Date", aVacation.getDate());
            values.put("TimeFrom", aVacation.getTimeFrom());
            values.put("TimeTo", aVacation.getTimeTo());
            values.put("StatusID", aVacation.getStatusId());
            values.put("Reason", aVacation.getReason());
            values.put("IsSubmitted", 0);
            values.put("IsUpdated", 1);
            values.put("Void", (aVacation.isVoid()?1:0));
            values.put("Seen", 0);

            String [] whereArgs = {aVacation.getPersonId()+"", aVacation.getVacationTypeId()+aVacation.getDate()+""};

            // The ids are written into the WHERE text and the date is bound to the one
            // placeholder; LIKE without wildcards acts as equality that ignores ASCII case.
            int rowsUpdated = db.update("PersonVacation",values,"PersonVacation.PersonID = "+aVacation.getPersonId()+" AND PersonVacation.VacationTypeID = "+
                    aVacation.getVacationTypeId()+" AND PersonVacation.Date like ? " +" ",new String[]{String.valueOf(aVacation.getDate())});

            Log.v("vacationadapter", rowsUpdated+"");

        } else {done = false;}
        this.close();
        return done;
    }

    /**
     * Applies each non-null request to the row with the same PersonID, VacationTypeID and exact
     * Date text. It keeps the request's own IsSubmitted and IsUpdated but sets Seen to 0. Null
     * entries are skipped and update counts are not checked, so a non-null list returns true
     * unless something throws.
     */
    public boolean updateAll(List<VacationRequest> vacation){
        if (vacation == null) { return false; }
        // If open throws, helper.openDatabase is tried once more directly; a second failure
        // propagates before anything is written.
        try {
            this.open();
        } catch (Exception e){
            this.db = helper.openDatabase();
        }
        for (VacationRequest aVacation : vacation) {
        if(aVacation != null){
            ContentValues values = new ContentValues();
            values.put("PersonID", aVacation.getPersonId());
            values.put("VacationTypeID", aVacation.getVacationTypeId());
            values.put("Approved", aVacation.getApproved());
            values.put("ApprovedBy", aVacation.getApprovedBy());
            values.put("Date", aVacation.getDate());
            values.put("TimeFrom", aVacation.getTimeFrom());
            values.put("TimeTo", aVacation.getTimeTo());
            values.put("StatusID", aVacation.getStatusId());
            values.put("Reason", aVacation.getReason());
            values.put("IsSubmitted", aVacation.getIsSubmitted());
            values.put("IsUpdated", aVacation.getIsUpdated());
            values.put("Void", (aVacation.isVoid()?1:0));
            values.put("Seen", 0);


            String whereClause = "PersonVacation.PersonID = " + aVacation.getPersonId()+ " and "
                    + "PersonVacation.VacationTypeID = " + aVacation.getVacationTypeId()+ " and "
                    + "PersonVacation.Date = ? ";
            db.update("PersonVacation",values,whereClause,new String[]{String.valueOf(aVacation.getDate())});

        }
        }

        this.close();
        return true;
    }

    /**
     * Returns active rows whose Date text equals the argument, in any approval or status state.
     */
    public List<VacationRequest> getByDate(String date){
        this.open();
        List<VacationRequest> personvacations = new ArrayList<VacationRequest>();
        String query = "select PersonVacation.*,VacationType.Name as VacationTypeName from PersonVacation" +
                " INNER JOIN VacationType on PersonVacation.VacationTypeID = VacationType.ID Where PersonVacation.Date = ? and PersonVacation.Void = 1 ";
        Cursor cursor = db.rawQuery( query,new String[]{String.valueOf(date)});
        try{
            while(cursor.moveToNext()){
                VacationRequest aActivity = readRow(cursor);
                personvacations.add(aActivity);
            }
        }finally {
            cursor.close();
        }
        this.close();
        return personvacations;
    }

    /**
     * Sets Seen to 1 on every PersonVacation row with no filter; execSQL reports no row count, so
     * true is always returned.
     */
    public boolean markAllSeen(){
        this.open();
        db.execSQL("update PersonVacation set Seen = 1");
        this.close();
        return true;
    }

    /**
     * Clears PersonVacation; false means the table was already empty.
     */
    public boolean deleteAll(){
        this.open();
        int rows_affected = db.delete("PersonVacation", null, null);
        this.close();
        if (rows_affected > 0){
            return true;
        }else {
            return false;
        }
    }
}
