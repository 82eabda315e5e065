package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CountryDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the CountryWeekend table: the week days (by English name, e.g. "Friday") that
 * are weekend in the user's country.
 */
public class WeekendRepository {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public WeekendRepository(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    public List<CountryDay> getAll() {
        return query("select CountryWeekend.* from CountryWeekend", null);
    }

    public List<CountryDay> findByDay(String dayName) {
        return query("select CountryWeekend.* from CountryWeekend where Day = ?", new String[]{dayName});
    }

    private List<CountryDay> query(String sql, String[] args) {
        List<CountryDay> days = new ArrayList<CountryDay>();
        open();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                CountryDay day = new CountryDay();
                day.setCountryId(cursor.getInt(cursor.getColumnIndexOrThrow("CountryID")));
                day.setDayName(cursor.getString(cursor.getColumnIndexOrThrow("Day")));
                days.add(day);
            }
        } finally {
            cursor.close();
        }
        close();
        return days;
    }

    public boolean saveAll(List<CountryDay> days) {
        ContentValues values = new ContentValues();
        if (days == null)
            return false;
        open();
        for (CountryDay day : days) {
            values.put("CountryID", day.getCountryId());
            values.put("Day", day.getDayName());
            database.insert("CountryWeekend", null, values);
        }
        close();
        return true;
    }

    /**
     * Returns true only if at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int count = database.delete("CountryWeekend", null, null);
        close();
        return (count > 0);
    }
}
