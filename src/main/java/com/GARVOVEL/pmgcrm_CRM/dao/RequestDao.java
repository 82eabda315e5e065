/*
 * Stores and loads Request rows, each with ID, Name and TeamID, and finds the requests linked to
 * an activity through the ActivityRequest table. Each working method opens the database through
 * MedRepDatabaseHelper into the database field. It then runs one query, insert batch or delete,
 * and closes the database through the helper before returning. All loaded rows go through
 * requestFromCursor, which marks each Request2 unselected.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Request2;

import java.util.ArrayList;
import java.util.List;

public class RequestDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public RequestDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Returns every Request row, or an empty list when there are none.
     */
    public List<Request2> getAllRequests() {
        openDatabase();
        List<Request2> requests = new ArrayList<>();

        String query = "select Request.* from Request ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
               Request2 request = requestFromCursor(cursor);
                requests.add(request);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return requests;
    }

    /**
     * Appends rows without clearing existing ones. It returns false only for a null list and true
     * otherwise, since insert results are not checked.
     */
    public boolean saveRequests(List<Request2> requests) {
        if (requests == null) {
            return false;
        }

        openDatabase();

        // Reused across rows; ID, Name and TeamID are overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < requests.size(); i++) {
            Request2 request = requests.get(i);

            values.put("ID", request.getId());
            values.put("Name", request.getName());
            values.put("TeamID", request.getTeamId());

            database.insert("Request", null, values);
        }

        closeDatabase();
        return true;
    }

    /**
     * Selected is always set to false here rather than read from a column.
     */
    private Request2 requestFromCursor(Cursor cursor) {
        Request2 request = new Request2();

        request.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        request.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        request.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        request.setSelected(false);

        return request;
    }

    /**
     * True only if at least one row was removed.
     */
    public boolean deleteAllRequests() {
        openDatabase();

        int rowsDeleted = database.delete("Request", null, null);

        closeDatabase();
        return rowsDeleted > 0;
    }

    public Request2 getRequestById(int id) {
        return null;
    }

    public Request2 getRequestByName(String name) {
        return null;
    }

    public void insertRequest(Request2 request) {

    }

    public void deleteRequestById(int id) {

    }

    public void deleteRequest(Request2 request) {

    }

    /**
     * Inner join on ActivityRequest.RequestID, so requests with no link to the activity are left
     * out. For example, activity 4 linked to requests 1 and 3 yields exactly those two, and an
     * activity with no links yields an empty list.
     */
    public List<Request2> getRequestsByActivityId(int activityId)
    {
        openDatabase();
        List<Request2> requests = new ArrayList<>();
        String query = " select  " +
                "Request.* " +
                "from  " +
                "Request " +
                "join  " +
                "ActivityRequest  " +
                "on Request.ID = ActivityRequest.RequestID  " +
                "where ActivityRequest.ActivityID = " + activityId;
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                Request2 request = requestFromCursor(cursor);
                requests.add(request);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return requests;
    }
}
