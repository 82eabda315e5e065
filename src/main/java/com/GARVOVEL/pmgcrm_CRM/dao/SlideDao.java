/*
 * Keeps the Slide table as a local store of Slide records, and both read methods map rows through
 * the private fromCursor helper. Each method opens the database from the shared
 * MedRepDatabaseHelper, does its work and closes it again. replaceAll only inserts, so clearing
 * the table is left to the separate deleteAll call.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Slide;

import java.util.ArrayList;
import java.util.List;

public class SlideDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SlideDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {

        database = dbHelper.openDatabase();
    }

    public void close() {

        if (dbHelper != null) dbHelper.closeDatabase();
    }


    /**
     * Returns all Slide rows, or an empty list when there are none.
     */
    public List<Slide> getAll() {
        open();
        List<Slide> slides = new ArrayList<Slide>();

        String query = "select Slide.* from Slide ";

        Cursor cursor = database.rawQuery(query,null);
        try {
            while (cursor.moveToNext()) {
                slides.add(fromCursor(cursor));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return slides;

    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
     * A missing column throws from getColumnIndexOrThrow.
     */
    private Slide fromCursor(Cursor cursor) {

        Slide slide = new Slide();
        slide.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        slide.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        slide.setBrochureId(cursor.getInt(cursor.getColumnIndexOrThrow("BrochureID")));
        slide.setIndicationId(cursor.getInt(cursor.getColumnIndexOrThrow("IndicationID")));
        slide.setImageName(cursor.getString(cursor.getColumnIndexOrThrow("ImageName")));
        slide.setIsPrimary(cursor.getInt(cursor.getColumnIndexOrThrow("IsPrimary")));

        return slide;
    }

    /**
     * Inserts every slide without removing existing rows. A null list returns false, and an empty
     * list returns true after opening and closing. One ContentValues is reused, and all six keys
     * are overwritten for each slide.
     */
    public boolean replaceAll(List<Slide> slides) {

        ContentValues values = new ContentValues();

        if (slides == null)
            return false;

        open();
        for (int i = 0; i < slides.size(); i++) {
            Slide slide = slides.get(i);
            values.put("ID", slide.getId());
            values.put("Name", slide.getName());
            values.put("BrochureID", slide.getBrochureId());
            values.put("IndicationID", slide.getIndicationId());
            values.put("ImageName", slide.getImageName());
            values.put("IsPrimary", slide.getIsPrimary());

            //Insert data master Slide
            database.insert("Slide", null, values);
        }

        close();
        return true;
    }

    /**
     * Returns true only when at least one row was deleted, so an empty table gives false.
     */
    public boolean deleteAll() {

        open();
        int count = database.delete("Slide", null, null);

        close();
        return (count > 0);
    }



    /**
     * Returns a new empty Slide when no row has this ID. If several rows match, the last one read
     * is kept.
     */
    public Slide getById(int id) {

        Slide slide = new Slide();

        open();
        String where = "ID = " + id;

        Cursor cursor = database.query("Slide",null,where, null, null, null, null);

        try{
            while (cursor.moveToNext()){
                slide = fromCursor(cursor);
            }
        }
        finally {
            cursor.close();
        }

        close();
        return slide;
    }
}
