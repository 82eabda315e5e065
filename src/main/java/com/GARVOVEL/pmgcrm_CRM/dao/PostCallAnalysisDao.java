/*
 * Stores and loads post-call analysis entries, each with ID, TeamID and Description, in the
 * postCallAnalysis table. It also finds the entries linked to an activity through the
 * ActivityPostCallAnalysis table. Each working method opens the database through
 * MedRepDatabaseHelper into the database field and closes it through the helper before returning.
 * Rows from both queries pass through one mapper that marks every entry unselected.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;

import java.util.ArrayList;
import java.util.List;

public class PostCallAnalysisDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public PostCallAnalysisDao(Context context) {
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
     * Returns every row, or an empty list for an empty table.
     */
    public List<PostCallAnalysis> getAllPostCallAnalyses() {
        openDatabase();
        List<PostCallAnalysis> postCallAnalyses = new ArrayList<>();

        String query = "select postCallAnalysis.* from postCallAnalysis ";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                PostCallAnalysis postCallAnalysis = postCallAnalysisFromCursor(cursor);
                postCallAnalyses.add(postCallAnalysis);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return postCallAnalyses;
    }

    /**
     * Appends one row per entry with its explicit ID and does not clear existing rows first. It
     * returns false only for a null list and true otherwise, as insert results are not checked.
     */
    public boolean savePostCallAnalyses(List<PostCallAnalysis> postCallAnalyses) {
        if (postCallAnalyses == null) {
            return false;
        }

        openDatabase();

        // Reused across rows; all three keys are overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i = 0; i < postCallAnalyses.size(); i++) {
            PostCallAnalysis postCallAnalysis = postCallAnalyses.get(i);

            values.put("ID", postCallAnalysis.getId());
            values.put("TeamID", postCallAnalysis.getTeamId());
            values.put("Description", postCallAnalysis.getDescription());

            database.insert("postCallAnalysis", null, values);
        }

        closeDatabase();
        return true;
    }

    /**
     * Every mapped entry starts with selected set to false; that state is not read from any
     * column.
     */
    private PostCallAnalysis postCallAnalysisFromCursor(Cursor cursor) {
        PostCallAnalysis postCallAnalysis = new PostCallAnalysis();

        postCallAnalysis.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        postCallAnalysis.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
        postCallAnalysis.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        postCallAnalysis.setSelected(false);

        return postCallAnalysis;
    }

    /**
     * True only if at least one row was removed, false for an empty table.
     */
    public boolean deleteAllPostCallAnalyses() {
        openDatabase();

        int rowsDeleted = database.delete("postCallAnalysis", null, null);

        closeDatabase();
        return rowsDeleted > 0;
    }

    public PostCallAnalysis getPostCallAnalysisById(int id) {
        return null;
    }

    public PostCallAnalysis getPostCallAnalysisByName(String name) {
        return null;
    }

    public void insertPostCallAnalysis(PostCallAnalysis postCallAnalysis) {

    }

    public void deletePostCallAnalysis(PostCallAnalysis postCallAnalysis) {

    }

    public boolean existsById(int postCallAnalysisId) {
        return false;
    }

    /**
     * Joins through ActivityPostCallAnalysis on PostCallAnalysisID. An activity with no link rows
     * gives an empty list, and an analysis linked twice to the same activity appears twice.
     */
    public ArrayList<PostCallAnalysis> getPostCallAnalysesByActivityId(int activityId)
    {
        ArrayList<PostCallAnalysis> postCallAnalyses = new ArrayList<>();
        String query = " select " +
                "postCallAnalysis.* " +
                " from " +
                "postCallAnalysis  " +
                "join " +
                "ActivityPostCallAnalysis on postCallAnalysis.ID = ActivityPostCallAnalysis.PostCallAnalysisID  " +
                "where ActivityPostCallAnalysis.ActivityID = " + activityId;
        // The query string is built before opening; the database field holds the handle only after
        // this call.
        openDatabase();
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                PostCallAnalysis postCallAnalysis = postCallAnalysisFromCursor(cursor);
                postCallAnalyses.add(postCallAnalysis);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return postCallAnalyses;
    }
}
