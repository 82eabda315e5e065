package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the Cycle table: the work cycles that the download brings, with StartDate and
 * EndDate as dd-MM-yyyy text.
 */
public class CycleDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CycleDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    public List<Cycle> getAll() {
        List<Cycle> cycles = new ArrayList<Cycle>();
        open();
        Cursor cursor = database.rawQuery("select Cycle.* from Cycle", null);
        try {
            while (cursor.moveToNext()) {
                cycles.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        close();
        return cycles;
    }

    /**
     * Returns the cycle whose StartDate..EndDate holds the given dd-MM-yyyy date, or null when none
     * does. The dates are rebuilt as yyyy-MM-dd so that they compare in order.
     */
    public Cycle getCycleByDate(String date) {
        Cycle cycle = null;
        open();
        String query = "select Cycle.* from Cycle where " +
                "date(substr(?1, 7, 4) || '-' || substr(?1, 4, 2) || '-' || substr(?1, 1, 2)) " +
                "between date(substr(StartDate, 7, 4) || '-' || substr(StartDate, 4, 2) || '-' || substr(StartDate, 1, 2)) " +
                "and date(substr(EndDate, 7, 4) || '-' || substr(EndDate, 4, 2) || '-' || substr(EndDate, 1, 2))";
        Cursor cursor = database.rawQuery(query, new String[]{date});
        try {
            if (cursor.moveToNext()) {
                cycle = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return cycle;
    }

    public Cycle getCycleById(int id) {
        Cycle cycle = null;
        open();
        Cursor cursor = database.rawQuery("select Cycle.* from Cycle where ID = ?", new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToNext()) {
                cycle = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return cycle;
    }

    private Cycle fromCursor(Cursor cursor) {
        Cycle cycle = new Cycle();
        cycle.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        cycle.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        cycle.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("StartDate")));
        cycle.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("EndDate")));
        return cycle;
    }

    public boolean insertCycles(List<Cycle> cycles) {
        ContentValues values = new ContentValues();
        if (cycles == null)
            return false;
        open();
        for (Cycle cycle : cycles) {
            values.put("ID", cycle.getId());
            values.put("Name", cycle.getName());
            values.put("StartDate", cycle.getStartDate());
            values.put("EndDate", cycle.getEndDate());
            database.insert("Cycle", null, values);
        }
        close();
        return true;
    }

    /**
     * Returns true only if at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int count = database.delete("Cycle", null, null);
        close();
        return (count > 0);
    }
}
