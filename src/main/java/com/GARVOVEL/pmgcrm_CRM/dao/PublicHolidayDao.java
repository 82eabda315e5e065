/*
 * Reads, bulk-inserts and clears the PublicHoliday table, turning each row into a CountryDate with
 * a country id, type id and date text. Each method that touches the database calls open() first
 * and close() last, and both readers share readRow. Dates are kept and matched as text.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.CountryDate;

import java.util.ArrayList;
import java.util.List;

public class PublicHolidayDao {

    //fields
    private MedRepDatabaseHelper dbHelper;
    /**
     * Only set by open(), so every query must follow an open() call or it reaches a null field.
     */
    private SQLiteDatabase database;

    // constructors
    public PublicHolidayDao(Context context)
    {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }



    // open connection
    public void open()
    {
        database = dbHelper.openDatabase();
    }

    // close connection
    public void close()
    {
        if(dbHelper != null)
        {
            dbHelper.closeDatabase();
        }
    }








    public void insert(CountryDate ph) {

    }


    public List<CountryDate> getAll()
    {
        open();
        List<CountryDate> list = new ArrayList<CountryDate>();
        CountryDate obj;
        // No filter, so every stored holiday of every country is returned.
        String query="select PublicHoliday.* from PublicHoliday ";

        Cursor cursor = database.rawQuery(query, null);

        try
        {
            while(cursor.moveToNext()) {

                obj=readRow(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        close();

        return list;


    }


    public CountryDate findById(int id) {
        return null;
    }


    public List<CountryDate>findByDate(String date){
        open();
        List<CountryDate> list = new ArrayList<CountryDate>();
        CountryDate obj;

        // LIKE with a bound argument: text without % or _ matches the Date text exactly apart from
        // ASCII case, while a trailing % matches every date beginning with the text before it.
        String query = "select PublicHoliday.* from PublicHoliday Where Date like ? ";
        // String.valueOf turns a null date into the text "null", which then becomes the pattern.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(date)});
        try {
            while (cursor.moveToNext()) {
                obj = readRow(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        close();

        return list;

    }


    public boolean insertAll(List<CountryDate> list)
    {
        CountryDate obj;
        // One ContentValues serves every row; each pass puts all three keys, so nothing from the
        // previous row carries over.
        ContentValues values = new ContentValues();
        // A null list returns false without opening the database; an empty list still opens and
        // closes and returns true.
        if(list == null)
        {
            return false;
        }
        open();
        for(int i = 0; i < list.size(); ++i)
        {
            obj = list.get(i);
            values.put("CountryID", obj.getCountryId());
            values.put("TypeID", obj.getTypeId());
            values.put("Date", obj.getDate());


            // The row id returned by insert is not checked, so true only means the list was not
            // null.
            database.insert("PublicHoliday", null, values);
        }
        close();
        return true;
    }



    private CountryDate readRow(Cursor cursor) {
        CountryDate e = new CountryDate();
        // Columns are looked up by name; a cursor missing CountryID, Date or TypeID throws
        // IllegalArgumentException.
        e.setCountryId(cursor.getInt(cursor.getColumnIndexOrThrow("CountryID")));
        e.setDate(cursor.getString(cursor.getColumnIndexOrThrow("Date")));
        e.setTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("TypeID")));
        return e;
    }


    public void delete(CountryDate ph) {
    }


    public boolean deleteById(int id) {
        return false;
    }


    public boolean deleteAll() {
        open();
        int affected = database.delete("PublicHoliday", null, null);
        close();
        // The result is the count reported by delete compared with zero.
        return (affected > 0);
    }
}
