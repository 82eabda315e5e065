/*
 * Reads, bulk-inserts and clears the AcademicDegree table through the shared MedRepDatabaseHelper.
 * Each public data method calls open() first and release() last. The database field is therefore
 * only used between those two calls.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.AcademicDegree;

import java.util.ArrayList;
import java.util.List;

public class AcademicDegreeDao {

    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public AcademicDegreeDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void release() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Maps every row to an AcademicDegree in cursor order. An empty table gives an empty list,
     * never null.
     */
    public List<AcademicDegree> getAll() {
        open();

        List<AcademicDegree> degreeList = new ArrayList<AcademicDegree>();

        String selectQuery = "select AcademicDegree.* from AcademicDegree";

        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToNext()) {
                do {
                    AcademicDegree degree = readFromCursor(cursor);
                    degreeList.add(degree);
                }
                while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        release();

        return degreeList;
    }

    /**
     * Returns false for a null list without touching the database. One ContentValues is reused,
     * and each pass overwrites both keys. An empty list still opens the database, inserts nothing
     * and returns true.
     */
    public boolean insertAll(List<AcademicDegree> degree){
        ContentValues values = new ContentValues();
        if (degree == null) return false;

        open();

        for (int i = 0; i < degree.size(); i++)
        {
            AcademicDegree academicDegree = degree.get(i);

            values.put("ID", academicDegree.getId());
            values.put("Name",academicDegree.getName());
            database.insert("AcademicDegree", null, values);
        }
        release();

        return true;
    }



    /**
     * True only when at least one row was removed, so clearing an already empty table returns
     * false.
     */
    public boolean deleteAll() {
        open();

        int count = database.delete("AcademicDegree", null, null);

        release();

        return (count > 0);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the ID or Name column is absent
     * from the cursor.
     */
    private AcademicDegree readFromCursor(Cursor cursor) {
        AcademicDegree academicDegree = new AcademicDegree();

        academicDegree.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        academicDegree.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));


        return academicDegree;
    }

}
