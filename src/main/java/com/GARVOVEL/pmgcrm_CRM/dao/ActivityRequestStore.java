/*
 * Persists ActivityRequest objects in the ActivityRequest table of the SQLite database obtained
 * from MedRepDatabaseHelper. Every insert writes the same seven columns, and both list queries
 * read them back with one shared mapping. Each method that calls open() calls close() before it
 * returns normally, so callers need no setup. saveRequests is the bulk path. It first deletes
 * stored rows for the activity saved in the Medrep_Data preferences and for every activity in the
 * list. It then opens the database once and inserts each request whose Activity row exists, or
 * every request when count is true.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRequest;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class ActivityRequestStore {
    /**
     * Set by every open(). countByActivity uses it without opening, so it must hold an open handle
     * when that method runs.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public ActivityRequestStore(Context context) {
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
 * Adds one row and reports success from insert's return value, which is -1 when SQLite rejects the
 * row, so a failed insert gives false rather than an exception. A null request returns false
 * before the database is opened.
 */
public boolean saveRequest(ActivityRequest activityRequest){
        if (activityRequest == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("ActivityID", activityRequest.getActivityId());
        values.put("RequestID", activityRequest.getRequestId());
        values.put("DeliverTypeID", activityRequest.getDeliverTypeId());
        values.put("DeleveryDate", activityRequest.getDeliveryDate());
        values.put("Description", activityRequest.getDescription());
        // The boolean is stored as 1 or 0, which the readers turn back into a boolean with != 0.
        values.put("IsDone", activityRequest.isDone());
        values.put("Comment", activityRequest.getComment());
        open();
        long row = database.insert("ActivityRequest", null, values);
        close();
        return row != -1;
}



public List<ActivityRequest> getAllRequests(){
return  null;
}

/**
 * Collects every row for one activity; no match gives an empty list, never null. The int id is
 * concatenated into the SQL as a numeric literal.
 */
public List<ActivityRequest> getRequestsByActivity(int activityId){
    List<ActivityRequest> requests = new ArrayList<ActivityRequest>();
    open();
    String sql = "Select * from ActivityRequest Where ActivityID = "+activityId;
    Cursor cursor = database.rawQuery(sql, null);
    try {
        while (cursor.moveToNext()) {
            ActivityRequest request = new ActivityRequest();
            // getColumnIndexOrThrow raises IllegalArgumentException when a column is absent, so a
            // renamed column fails here instead of reading a default.
            request.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
            request.setRequestId(cursor.getInt(cursor.getColumnIndexOrThrow("RequestID")));
            request.setDeliveryDate(cursor.getString(cursor.getColumnIndexOrThrow("DeleveryDate")));
            request.setDeliverTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("DeliverTypeID")));
            request.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
            request.setComment(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
            request.setDone(cursor.getInt(cursor.getColumnIndexOrThrow("IsDone")) != 0);
            requests.add(request);
        }
    } finally {
        cursor.close();
    }
    close();
    return requests;
}

public List<ActivityRequest> getRequestsByRequest(int requestId){
return  null;
}

public List<ActivityRequest> getRequestsByType(int typeId){
return  null;
}

public List<ActivityRequest> getRequestsByFlag(boolean flag){
return  null;
}

public List<ActivityRequest> getRequestsByDate(Date date){
return  null;
}

public ActivityRequest getRequestByActivityAndRequest(int activityId, int requestId){
    ActivityRequest request = null;

    return  request;
}

public boolean deleteRequest(int activityRequestId,int requestId){
        return  false;
}

        /**
         * Always returns true once requests is non-null. Deletions come first, and each opens and
         * closes the database by itself, so the shared handle is opened for the insert loop only
         * after they finish.
         */
        public boolean saveRequests(List<ActivityRequest> requests, Context context, Boolean activity_id, Boolean count){
            if(requests==null){
                return false;
            }
            // With no saved ActivityID the id stays 0, so an activity_id of true then deletes rows
            // whose ActivityID is 0.
            SharedPreferences pref = context.getSharedPreferences("Medrep_Data", context.MODE_PRIVATE);
            int activitId = 0;
            if(pref.contains("ActivityID")){
                activitId = pref.getInt("ActivityID", 0);
            }
            try {
                // Any exception here, including unboxing a null activity_id, is printed and
                // swallowed so the save continues.
                if (activity_id) {
                    deleteByActivity(activitId);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if(requests==null){
                return false;
            }
            // Every listed activity is cleared before any insert, so several requests for the same
            // activity all survive; a repeated id only repeats the delete.
            for(int i=0;i<requests.size();i++){
                deleteByActivity(requests.get(i).getActivityId());
            }

            open();
            // One ContentValues is reused, but all seven keys are overwritten on each pass, so
            // nothing carries over from the previous request.
            ContentValues values = new ContentValues();
            String[] wherevalue = new String[5];
            for(int i=0;i<requests.size();i++){
                ActivityRequest request = requests.get(i);
                int targetId = countByActivity(request.getActivityId());
                // A request is written when its Activity row exists or count is true. For example,
                // a request for activity 7 with no Activity row is skipped unless count is true. A
                // null count is unboxed, and so throws, only when targetId is 0.
                if(targetId!=0||count){

                    values.put("ActivityID",request.getActivityId());
values.put("RequestID",request.getRequestId());
values.put("DeliverTypeID",request.getDeliverTypeId());
values.put("DeleveryDate",request.getDeliveryDate());
values.put("Description",request.getDescription());
values.put("IsDone",request.isDone());
values.put("Comment",request.getComment());
                    // The five values fill the five placeholders in order; a null date or
                    // description becomes the text "null" through string concatenation.
                    wherevalue[0] = "" + request.getActivityId();
                    wherevalue [1] = "" + request.getRequestId();
                    wherevalue [2] = "" + request.getDeliverTypeId();
                    wherevalue [3] = "" + request.getDeliveryDate();
                    wherevalue [4] = "" + request.getDescription();

                    try {
                        // Drops a row matching these five fields so the insert does not duplicate
                        // it. If the list holds the same request twice, the second pass removes
                        // the row the first pass wrote, leaving one copy. Errors are printed and
                        // the loop goes on.
                        database.delete("ActivityRequest", "ActivityRequest.ActivityID =? " +
                                "\tand RequestID = ? " +
                                "\tand DeliverTypeID = ?" +
                                "\tand DeleveryDate = ?" +
                                "\tand Description = ?", wherevalue);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    database.insert("ActivityRequest", null, values);

                }
            }
            close();

            return  true;
        }



        /**
         * Returns true only when at least one row was removed, so an already empty table gives
         * false.
         */
        public boolean deleteAll() {
        open();
        int rows = database.delete("ActivityRequest", null, null);
        close();

        return rows > 0 ? true : false;
    }
        /**
         * Deletes with a bound argument and returns whether any row was removed; the row count
         * queried afterwards only reaches the log.
         */
        public boolean deleteByActivity(int activitId) {
        open();

        String[] arr = new String[1];
        arr[0] = ""+activitId;

        int rows = database.delete("ActivityRequest", "ActivityRequest.ActivityID = ?", arr);
        String q = "select * from ActivityRequest where ActivityID = "+activitId;
            Cursor cur = database.rawQuery(q, null);
            int x = cur.getCount();
            cur.close();
            Log.i("x = ", x+"");
        close();

    return rows > 0 ? true : false;
    }




        /**
         * ids is pasted into the IN list verbatim, so it must be comma-separated numbers: "3,5,9"
         * returns rows for activities 3, 5 and 9.
         */
        public List<ActivityRequest> getRequestsByActivityIds(String ids) {
            try{
               open();
            }catch (Exception ex){
                // If open() throws, the handle is requested from the helper once more; a second
                // failure propagates to the caller.
                database = dbHelper.openDatabase();
            }
            List<ActivityRequest> list = new ArrayList<ActivityRequest>();
            String sql = "select ActivityRequest.* from ActivityRequest " +
                    "where ActivityRequest.ActivityID in ( "+ids+" ) " ;

            Cursor cursor = database.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    ActivityRequest request = new ActivityRequest();
                    request.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
request.setRequestId(cursor.getInt(cursor.getColumnIndexOrThrow("RequestID")));
request.setDeliveryDate(cursor.getString(cursor.getColumnIndexOrThrow("DeleveryDate")));
request.setDeliverTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("DeliverTypeID")));
request.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
request.setComment(cursor.getString(cursor.getColumnIndexOrThrow("Comment")));
request.setDone(cursor.getInt(cursor.getColumnIndexOrThrow("IsDone")) != 0);
                    list.add(request);
                }
            } finally {
                cursor.close();
            }
            close();
            return list;
        }


        /**
         * Counts Activity rows with the given ID by stepping the cursor to the end. It never calls
         * open(), so it depends on a handle a caller already opened, as saveRequests does. The
         * transaction is marked successful only after the loop completes.
         */
        public int countByActivity(int activityId) {
        database.beginTransaction();
        String sql = "select Activity.* from Activity Where ID = "+activityId;
        Cursor cursor = database.rawQuery(sql, null);
        int counter = 0;
        try {
            while (cursor.moveToNext()) {
                counter++;
            }
            database.setTransactionSuccessful();
        } finally {
            cursor.close();
            database.endTransaction();
        }
        return counter;
    }
}
