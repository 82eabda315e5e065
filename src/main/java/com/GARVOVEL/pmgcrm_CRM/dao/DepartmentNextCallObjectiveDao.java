/*
 * Reads and writes rows of the DepartmentNextCallObjective table and maps them to and from
 * DepartmentNextCallObjective models. Each row links an activity and a next-call objective to a
 * person, team, legal entity and speciality. Every public method opens the helper's database, does
 * its work and closes it again, so callers never call open or close around these methods. Reads
 * build their SQL by concatenating int arguments, or a caller-built ID list, into the where
 * clause. replaceForActivity clears old rows through deleteByActivityId before inserting the new
 * list, while saveAll inserts without clearing anything.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentNextCallObjective;

import java.util.ArrayList;
import java.util.List;

public class DepartmentNextCallObjectiveDao {

    /**
     * Set by open() from the helper and used by every query, so it holds whichever handle the most
     * recent open() returned.
     */
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public DepartmentNextCallObjectiveDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null) dbHelper.closeDatabase();
    }

    /**
     * Returns every row for one activity, or an empty list when none match. The cursor is closed
     * in finally, so a column missing from the table, which makes getColumnIndexOrThrow throw,
     * still releases it.
     */
    public List<DepartmentNextCallObjective> getByActivityId(int ActivityId) {
        open();
        List<DepartmentNextCallObjective> DepartmentNextCallObjectiveList = new ArrayList<DepartmentNextCallObjective>();

        String sql = "select DepartmentNextCallObjective.* from DepartmentNextCallObjective where DepartmentNextCallObjective" +
                ".ActivityID = " + ActivityId + " ";
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {

                DepartmentNextCallObjective DepartmentNextCallObjective = new DepartmentNextCallObjective();
                // Columns are looked up by name, so a renamed column makes getColumnIndexOrThrow
                // throw IllegalArgumentException instead of filling the model with a wrong value.
                DepartmentNextCallObjective.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                DepartmentNextCallObjective.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                DepartmentNextCallObjective.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                DepartmentNextCallObjective.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                DepartmentNextCallObjective.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                DepartmentNextCallObjective.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

                DepartmentNextCallObjectiveList.add(DepartmentNextCallObjective);
            }
        } finally {
            cursor.close();
        }
        close();
        return DepartmentNextCallObjectiveList;

    }
    /**
     * All three conditions must hold. For example, arguments (4, 12, 90) return only rows with
     * SpecialityID 4, LegalEntityID 12 and ActivityID 90, and no match gives an empty list.
     */
    public List<DepartmentNextCallObjective> getBySpecialityAndEntityAndActivity(int pSpeciality, int pEntity , int pActivity) {
        open();

        List<DepartmentNextCallObjective> DepartmentNextCallObjectiveList = new ArrayList<DepartmentNextCallObjective>();

        String sql = "select DepartmentNextCallObjective.* from DepartmentNextCallObjective where DepartmentNextCallObjective" +
                ".SpecialityID = " + pSpeciality +
                " and LegalEntityID =  " + pEntity +
                " and ActivityID = " + pActivity +
                "   ";
        Cursor cursor = database.rawQuery(sql, null);

        while (cursor.moveToNext()) {

            DepartmentNextCallObjective DepartmentNextCallObjective = new DepartmentNextCallObjective();
            DepartmentNextCallObjective.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
            DepartmentNextCallObjective.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
            DepartmentNextCallObjective.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
            DepartmentNextCallObjective.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
            DepartmentNextCallObjective.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
            DepartmentNextCallObjective.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));


            DepartmentNextCallObjectiveList.add(DepartmentNextCallObjective);

        }
        try {
            cursor.close();
        } finally {
            cursor.close();
        }
        close();
        return DepartmentNextCallObjectiveList;

    }

    /**
     * Returns the row for one activity and objective pair, or null when none matches. If several
     * rows match, each one overwrites result, and the last one read is returned.
     */
    public DepartmentNextCallObjective getByActivityAndObjective(int pActivity, int pObjective) {
        open();
        String sql = "select DepartmentNextCallObjective.* from DepartmentNextCallObjective where DepartmentNextCallObjective" +
                ".ActivityID = " + pActivity +
                " and DepartmentNextCallObjective.NextCallObjectiveID = " + pObjective + " ";
        Cursor cursor = database.rawQuery(sql, null);
        DepartmentNextCallObjective result = null;
        try {
            while (cursor.moveToNext()) {

                 result = new DepartmentNextCallObjective();
                result.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                result.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                result.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                result.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                result.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                result.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

            }
        } finally {
            cursor.close();
        }
        close();
        return result;

    }

    /**
     * Replaces stored objectives in three steps. When pSubmit is true, it removes rows for the
     * activity ID saved under ActivityID in the Medrep_Data preferences. It then removes rows for
     * each activity in the list and inserts every item. It returns false only for a null list and
     * true otherwise.
     */
    public boolean replaceForActivity(List<DepartmentNextCallObjective> pObjective, Context context , Boolean pSubmit , Boolean pIncrement) {
        if (pObjective == null) {
            return false;
        }
        SharedPreferences settings =
                context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        int lActivitySerialAttendanceID;
        // A missing key yields 0, the same value getInt would give as its default, so in that case
        // the submit delete below targets ActivityID 0.
        if (settings.contains("ActivityID")) {

            lActivitySerialAttendanceID = settings.getInt("ActivityID", 0);
        } else {
            lActivitySerialAttendanceID = 0;

        }

        // Any failure in this block is printed and the replacement carries on. That includes a
        // null pSubmit, which cannot be unboxed in the condition.
        try{
            if (pObjective.size() >= 0 && pSubmit ) {
                deleteByActivityId(lActivitySerialAttendanceID);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // Remove existing rows for every activity in the list before inserting
        for (int i = 0 ; i < pObjective.size() ; i++){
            // These deletes must finish before the insert loop, or the rows just added for that
            // activity would be removed too. A list with activities 5, 5 and 8 runs three deletes,
            // and the second finds nothing left.
            deleteByActivityId(pObjective.get(i).getActivityId());
        }
        // deleteByActivityId closes the database each time it runs, so it has to be reopened here
        // before inserting.
        open();
        // One ContentValues object serves every row. This works because each pass puts all six
        // keys and so overwrites the previous row's values.
        ContentValues values = new ContentValues();
        for (int i = 0; i < pObjective.size(); i++) {
            DepartmentNextCallObjective lDepartmentNextCallObjective = pObjective.get(i);
            values.put("ActivityID", lDepartmentNextCallObjective.getActivityId());
            values.put("NextCallObjectiveID", lDepartmentNextCallObjective.getNextCallObjectiveId());
            values.put("PersonID", lDepartmentNextCallObjective.getPersonId());
            values.put("TeamID", lDepartmentNextCallObjective.getTeamId());
            values.put("LegalEntityID", lDepartmentNextCallObjective.getLegalEntityId());
            values.put("SpecialityID", lDepartmentNextCallObjective.getSpecialityId());
            database.insert("DepartmentNextCallObjective", null, values);

        }
        close();
        return true;

    }

    /**
     * Appends every item as a new row without deleting anything first, unlike replaceForActivity.
     * A null list closes the database again and returns false.
     */
    public boolean saveAll( List<DepartmentNextCallObjective> pObjective) {
        open();
        ContentValues values = new ContentValues();
        if (pObjective == null) {
            close();
            return false;
        }
        for (int i = 0; i < pObjective.size(); i++) {
            DepartmentNextCallObjective lDepartmentNextCallObjective = pObjective.get(i);
            values.put("ActivityID", lDepartmentNextCallObjective.getActivityId());
            values.put("NextCallObjectiveID", lDepartmentNextCallObjective.getNextCallObjectiveId());
            values.put("PersonID", lDepartmentNextCallObjective.getPersonId());
            values.put("TeamID", lDepartmentNextCallObjective.getTeamId());
            values.put("LegalEntityID", lDepartmentNextCallObjective.getLegalEntityId());
            values.put("SpecialityID", lDepartmentNextCallObjective.getSpecialityId());
            database.insert("DepartmentNextCallObjective", null, values);

        }
        close();
        return true;

    }

    /**
     * Empties the table and returns true only when at least one row was removed, so an already
     * empty table gives false.
     */
    public boolean deleteAll() {
        open();
        int x = database.delete("DepartmentNextCallObjective", null,
                null);
        close();
        return x > 0;
    }

    /**
     * Deletes all rows of one activity through a bound argument; for example, 17 becomes the
     * string "17". It then counts the rows left for that activity and logs the count. Returns true
     * only if the delete removed at least one row.
     */
    public boolean deleteByActivityId(int ActivityId) {
        open();
        String[] whereArgs = {ActivityId + ""};
        int x = database.delete("DepartmentNextCallObjective", "DepartmentNextCallObjective.ActivityID = ?", whereArgs);
        Cursor cursor = database.rawQuery("select * from DepartmentNextCallObjective where ActivityID = " + ActivityId, null);
        int count = cursor.getCount();
        cursor.close();
        Log.i("x = " , count + "");
        close();
        return x > 0;
    }

    /**
     * pList is inserted as-is into an IN clause, so callers pass comma-separated IDs. For example,
     * "3,7,9" gives ActivityID in ( 3,7,9 ), and rows for all listed activities come back in one
     * list.
     */
    public List<DepartmentNextCallObjective> getByActivityIds(String pList) {
        open();
        List<DepartmentNextCallObjective> DepartmentNextCallObjectiveList = new ArrayList<DepartmentNextCallObjective>();
        String sql = "select DepartmentNextCallObjective.* from DepartmentNextCallObjective where DepartmentNextCallObjective" +
                ".ActivityID in ( " + pList + " )";
        Cursor cursor = database.rawQuery(sql, null);

        try {
            while (cursor.moveToNext()) {

                DepartmentNextCallObjective DepartmentNextCallObjective = new DepartmentNextCallObjective();
                DepartmentNextCallObjective.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("ActivityID")));
                DepartmentNextCallObjective.setNextCallObjectiveId(cursor.getInt(cursor.getColumnIndexOrThrow("NextCallObjectiveID")));
                DepartmentNextCallObjective.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
                DepartmentNextCallObjective.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
                DepartmentNextCallObjective.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
                DepartmentNextCallObjective.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));

                DepartmentNextCallObjectiveList.add(DepartmentNextCallObjective);
            }
        } finally {
            cursor.close();
        }
        close();
        return DepartmentNextCallObjectiveList;

    }

    /**
     * Inserts a single row using the same column mapping as saveAll. A null argument returns
     * false.
     */
    private boolean insert(DepartmentNextCallObjective pObjective) {
        open();

        ContentValues values = new ContentValues();
        if (pObjective == null) {
            return false;
        }

            DepartmentNextCallObjective lDepartmentNextCallObjective = pObjective;
            values.put("ActivityID", lDepartmentNextCallObjective.getActivityId());
            values.put("NextCallObjectiveID", lDepartmentNextCallObjective.getNextCallObjectiveId());
            values.put("PersonID", lDepartmentNextCallObjective.getPersonId());
            values.put("TeamID", lDepartmentNextCallObjective.getTeamId());
            values.put("LegalEntityID", lDepartmentNextCallObjective.getLegalEntityId());
            values.put("SpecialityID", lDepartmentNextCallObjective.getSpecialityId());
            database.insert("DepartmentNextCallObjective", null, values);

        close();
        return true;

    }
}
