/*
 * Keeps the service purposes of activities in the ActivityServicePurpose table, using TaskCounts
 * as the carrier for each row. saveServicePurposes replaces the rows of every activity in the
 * list, then inserts the whole list through one open handle. The readers share readServicePurpose
 * to turn a cursor row into a TaskCounts. getServicePurposeDescription joins to ServicePurpose to
 * fetch a text description for one activity.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.TaskCounts;

import java.util.ArrayList;
import java.util.List;

public class ActivityServicePurposeStore {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityServicePurposeStore(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }


    /**
     * No check against the Activity table is made, so every entry is inserted. Deletions finish
     * before open(), because deleteByActivity opens and closes the database itself. A list naming
     * activity 5 twice clears it once per entry and then inserts both rows.
     */
    public boolean saveServicePurposes(List<TaskCounts> counts){
        if(counts==null){
            return false;
        }

        // Reused for every entry; all five keys are overwritten on each pass, so nothing leaks
        // between rows.
        ContentValues values = new ContentValues();
        for(int i=0;i<counts.size();i++){
            deleteByActivity(counts.get(i).getActivityId());
        }

        open();
        for(int i=0;i<counts.size();i++){
            TaskCounts count = counts.get(i);
                values.put("ActivityID",count.getActivityId());
values.put("ServicePurposeID",count.getServicePurposeId());
// IsUpdated takes pending, IsSubmitted takes failed and Void takes skipped; readServicePurpose
// reads them back into the same fields.
values.put("IsUpdated",count.getPending());
values.put("IsSubmitted",count.getFailed());
values.put("Void",count.getSkipped());
                database.insert("ActivityServicePurpose", null, values);
        }
        close();

        return  true;
    }


    /**
     * Runs a plain DELETE for one activity and returns false if anything throws;
     * saveServicePurposes does not check the result.
     */
    private boolean deleteByActivity(int activityId){
        try {
            open();

            String sql = "Delete From ActivityServicePurpose Where ActivityID = "+activityId;
            database.execSQL(sql);
            close();
        }catch (Exception ex){
            return false;
        }

        return true;
    }
    /**
     * Returns true only when at least one row was removed.
     */
    public boolean deleteAll()
    {
        open();
        int rows = database.delete("ActivityServicePurpose",null,null);
        close();

        return  rows>0?true:false;
    }



    /**
     * Maps the current cursor row without moving it; the caller advances the cursor. A missing
     * column throws IllegalArgumentException.
     */
    private TaskCounts readServicePurpose(Cursor cur){
        TaskCounts count = new TaskCounts();
        count.setActivityId(cur.getInt(cur.getColumnIndexOrThrow("ActivityID")));
count.setDone(cur.getInt(cur.getColumnIndexOrThrow("ServicePurposeID")));
        count.setFailed(cur.getInt(cur.getColumnIndexOrThrow("IsSubmitted")));
        count.setPending(cur.getInt(cur.getColumnIndexOrThrow("IsUpdated")));
        count.setSkipped(cur.getInt(cur.getColumnIndexOrThrow("Void")));
        return  count;
    }
    /**
     * ids goes into the IN list unchanged, so it must be a comma-separated list of numbers like
     * "2,6".
     */
    public List<TaskCounts> getServicePurposesByActivityIds(String ids) {
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        List<TaskCounts> counts = new ArrayList<TaskCounts>();
        String sql = "select ActivityServicePurpose.* from ActivityServicePurpose " +
                "where ActivityServicePurpose.ActivityID in ( " + ids + " ) ";

        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                TaskCounts count = readServicePurpose(cursor);
                counts.add(count);
            }
        } finally {
            cursor.close();
        }
        close();
        return counts;
    }

    /**
     * Returns every row of the table; if open() throws, the handle is fetched from the helper once
     * more.
     */
    public List<TaskCounts> getAllServicePurposes(){
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        List<TaskCounts> counts = new ArrayList<TaskCounts>();
        String query = "select ActivityServicePurpose.* from ActivityServicePurpose";
        Cursor cur = database.rawQuery(query,null);
        try {

            while (cur.moveToNext()) {
                TaskCounts count = readServicePurpose(cur);
                counts.add(count);
            }
        }finally {
            cur.close();
        }
        close();
        return  counts;
    }

    public List<TaskCounts> getServicePurposesByActivity(int activityId){
        try {
            open();
        } catch (Exception ex) {
            database = dbHelper.openDatabase();
        }
        List<TaskCounts> counts = new ArrayList<TaskCounts>();
        String query = "select ActivityServicePurpose.* from ActivityServicePurpose Where ActivityID = "+activityId;
        Cursor cur = database.rawQuery(query,null);
        try{
            while (cur.moveToNext()){
                TaskCounts count = readServicePurpose(cur);
                counts.add(count);
            }
        }finally {
            cur.close();
        }
        close();
        return  counts;
    }


/**
 * Walks all joined rows and keeps the last description, so an activity with several purposes
 * reports only one. With no match, or no ServicePurpose row for the id, the result is an empty
 * string.
 */
public  String getServicePurposeDescription(int activityId){
    try {
        open();
    } catch (Exception ex) {
        database = dbHelper.openDatabase();
    }

        String query = "select ServicePurpose.Description from ActivityServicePurpose join ServicePurpose on ServicePurpose.ID = ActivityServicePurpose.ServicePurposeID Where ActivityServicePurpose.ActivityID = "+activityId;
        Cursor cur = database.rawQuery(query,null);
        String des = "";
        try{
            while (cur.moveToNext()){
                des = cur.getString(cur.getColumnIndexOrThrow("Description"));
            }
        }finally {
            cur.close();
        }
        close();
        return  des;
}
}
