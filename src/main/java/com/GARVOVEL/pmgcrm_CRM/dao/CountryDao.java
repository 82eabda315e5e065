/*
 * Maps rows of the Country table to Country objects and back; the columns are ID, Name,
 * CurrencyID, TimeZone, EMail and PotentialityAndLoyalityCalculation. getAll reads the whole
 * table, saveAll inserts a list and deleteAll clears the table. Each of these opens the shared
 * helper's database first and calls closeHelper before returning normally.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryDao {
    private SQLiteDatabase mDatabase;
    private MedRepDatabaseHelper helper;

    public CountryDao(Context contextC) {
        this.helper = MedRepDatabaseHelper.getInstance(contextC);
    }

    public void open() {
        mDatabase = helper.openDatabase();
    }

    public void closeHelper() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }

    public List<Country> getAll() {
        // If open throws, openDatabase is tried once more directly; a second failure propagates to
        // the caller.
        try {
            open();
        } catch (Exception e) {
            mDatabase = helper.openDatabase();
        }
        List<Country> countries = new ArrayList<Country>();

        String selectQuery = "select Country.* from Country ";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try {
            // The rewind lets the inner loop read each row once, starting from the first. An empty
            // table returns an empty list.
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Country country = fromCursor(cursor);
                    countries.add(country);
                }
            }
        } finally {
            cursor.close();
        }
        // Skipped if fromCursor throws; the cursor is still closed by the finally block.
        closeHelper();
        return countries;
    }

    public boolean saveAll(List<Country> countries) {
        // One ContentValues serves every item, and all six keys are overwritten on each pass, so
        // no values carry over between rows.
        ContentValues values = new ContentValues();
        if (countries == null) {
            return false;
        } else {
            open();
            for (int i = 0; i < countries.size(); i++) {
                Country country = countries.get(i);
                values.put("ID", country.getId());
                values.put("Name", country.getName());
                values.put("CurrencyID", country.getCurrencyId());
                values.put("TimeZone", country.getTimeZone());
                // The column key is "EMail" with a capital M, and fromCursor reads the same
                // spelling.
                values.put("EMail", country.getEmail());
                values.put("PotentialityAndLoyalityCalculation", country.getPotentialityAndLoyalityCalculation());
                mDatabase.insert("Country", null, values);
            }
            closeHelper();
        }
        // Insert results are ignored, so any non-null list, including an empty one, returns true;
        // a null list returns false without opening the database.
        return true;

    }


    public boolean deleteAll() {
        open();
        int mresult = mDatabase.delete(
                "Country",
                null, null);
        closeHelper();
        // False when the table held no rows.
        return (mresult > 0);
    }

    /**
     * All six columns are read with getColumnIndexOrThrow, so a missing one throws
     * IllegalArgumentException out of getAll.
     */
    private Country fromCursor(Cursor cursor) {
        Country country = new Country();
        country.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        country.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("EMail")));
        country.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        country.setCurrencyId(cursor.getInt(cursor.getColumnIndexOrThrow("CurrencyID")));
        country.setTimeZone(cursor.getString(cursor.getColumnIndexOrThrow("TimeZone")));
        country.setPotentialityAndLoyalityCalculation(cursor.getInt(cursor.getColumnIndexOrThrow("PotentialityAndLoyalityCalculation")));

        return country;
    }

    public Country findById(int id) {
        return null;
    }


    public void save(Country country) {

    }
}
