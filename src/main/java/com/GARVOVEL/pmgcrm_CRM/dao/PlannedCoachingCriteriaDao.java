/*
 * Keeps the PlannedCoachingCriteriaPerVisit table, mapping each row to a CoachingScore with an
 * average score, criteria ID, visit ID and Void flag. Every public method opens the database
 * through MedRepDatabaseHelper, does its work, and closes it through the helper. Saving only
 * appends, so a full replace needs deleteAllPlannedCoachingCriteria first.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingScore;

import java.util.ArrayList;
import java.util.List;

public class PlannedCoachingCriteriaDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public PlannedCoachingCriteriaDao(Context context) {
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
     * Returns every row, or an empty list when the table is empty.
     */
    public List<CoachingScore> getAllPlannedCoachingCriteria() {
        openDatabase();
        List<CoachingScore> coachingScores = new ArrayList<>();
        String query = "select PlannedCoachingCriteriaPerVisit.* from PlannedCoachingCriteriaPerVisit";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                CoachingScore coachingScore = plannedCoachingFromCursor(cursor);
                coachingScores.add(coachingScore);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return coachingScores;
    }

    /**
     * Returns false for a null list. Otherwise it inserts each score and returns true without
     * checking insert results, so an empty list opens and closes the database and still returns
     * true.
     */
    public boolean savePlannedCoachingCriteria(List<CoachingScore> coachingScores) {
        if (coachingScores == null) {
            return false;
        }

        openDatabase();

        // Shared across rows; all four keys are overwritten on each pass, so no value carries over
        // from one score to the next.
        ContentValues values = new ContentValues();
        for (int i = 0; i < coachingScores.size(); i++) {
            CoachingScore coachingScore = coachingScores.get(i);

            values.put("AvgScore", coachingScore.getAvgScore());
            values.put("CoachingCriteriaID", coachingScore.getCoachingCriteriaId());
            values.put("CoachingVisitID", coachingScore.getCoachingVisitId());
            values.put("Void", coachingScore.getVoid());

            database.insert("PlannedCoachingCriteriaPerVisit", null, values);
        }

        closeDatabase();
        return true;
    }

    /**
     * AvgScore is read as a float, so a fractional average such as 3.5 is kept; Void is read as an
     * int.
     */
    private CoachingScore plannedCoachingFromCursor(Cursor cursor) {
        CoachingScore coachingScore = new CoachingScore();

        coachingScore.setAvgScore(cursor.getFloat(cursor.getColumnIndexOrThrow("AvgScore")));
        coachingScore.setCoachingCriteriaId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingCriteriaID")));
        coachingScore.setCoachingVisitId(cursor.getInt(cursor.getColumnIndexOrThrow("CoachingVisitID")));
        coachingScore.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));

        return coachingScore;
    }

    /**
     * True only if at least one row was removed.
     */
    public boolean deleteAllPlannedCoachingCriteria() {
        openDatabase();

        int rowsDeleted = database.delete("PlannedCoachingCriteriaPerVisit", null, null);

        closeDatabase();
        return rowsDeleted > 0;
    }
}
