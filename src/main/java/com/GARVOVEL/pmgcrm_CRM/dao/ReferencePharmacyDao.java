/*
 * Reads, bulk-inserts and clears the ReferencePharmacy table, whose rows carry a pharmacy id,
 * client brick id, four address lines, customer type, GPS coordinates kept as text, and a name.
 * getAll, insertAll and deleteAll each call open() first and close() last, so callers never manage
 * the connection. readRow and insertAll handle the same ten columns, so a row written by insertAll
 * reads back with every field filled in by readRow.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ReferencePharmacy;

import java.util.ArrayList;
import java.util.List;

public class ReferencePharmacyDao {

    //fields
    private MedRepDatabaseHelper dbHelper;
    /**
     * Only set by open(), so every query must follow an open() call or it reaches a null field.
     */
    private SQLiteDatabase database;




    // constructors
    public ReferencePharmacyDao(Context context)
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



    public List<ReferencePharmacy> getAll()
    {
        //opens connection and reads all reference pharmacies
        open();
        //reads values from rawquery in the database
        List<ReferencePharmacy> list = new ArrayList<ReferencePharmacy>();
        ReferencePharmacy obj;
        // No filter, so every reference pharmacy is returned in whatever order the table yields.
        String query="select ReferencePharmacy.* from ReferencePharmacy ";
        Cursor cursor = database.rawQuery(query, null);
        try
        {
            while(cursor.moveToNext()) {
                obj = readRow(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        //closes connection
        close();
        return list;
    }

    /**
     * Looks up all ten columns by name, so column order is free, but a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private ReferencePharmacy readRow(Cursor cursor)
    {
        ReferencePharmacy e = new ReferencePharmacy();
        e.setPharmacyId(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyID")));
        e.setClientBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("ClientBrickID")));
        e.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("Address1")));
        e.setAddress2(cursor.getString(cursor.getColumnIndexOrThrow("Address2")));
        e.setAddress3(cursor.getString(cursor.getColumnIndexOrThrow("Address3")));
        e.setAddress4(cursor.getString(cursor.getColumnIndexOrThrow("Address4")));
        e.setCustomerType(cursor.getInt(cursor.getColumnIndexOrThrow("CustomerType")));
        // Latitude and longitude are read as strings, so no number parsing or range check happens
        // here.
        e.setGpsLatitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLatitude")));
        e.setGpsLongitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLongitude")));
        e.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        return e;
    }

    public boolean insertAll(List<ReferencePharmacy> list)
    {
        //intialisations
        ReferencePharmacy obj;
        // One ContentValues serves every row; each pass puts all ten keys, so nothing from the
        // previous pharmacy carries over.
        ContentValues values = new ContentValues();
        // A null list returns false without opening the database; an empty list still opens and
        // closes and returns true.
        if(list == null)
        {
            return false;
        }

        //opens connection
        open();
        //inserts into database
        for(int i = 0; i < list.size(); ++i)
        {
            obj = list.get(i);
            values.put("PharmacyID", obj.getPharmacyId());
            values.put("ClientBrickID", obj.getClientBrickId());
            values.put("Address1", obj.getAddress1());
            values.put("Address2", obj.getAddress2());
            values.put("Address3", obj.getAddress3());
            values.put("Address4", obj.getAddress4());
            values.put("CustomerType", obj.getCustomerType());
            values.put("GPSLatitude", obj.getGpsLatitude());
            values.put("GPSLongitude", obj.getGpsLongitude());
            values.put("Name", obj.getName());

            // The row id returned by insert is not checked, so true only means the list was not
            // null.
            database.insert("ReferencePharmacy", null, values);
        }
            //closes connection
        close();
        return true;
    }

    public boolean deleteAll() {//deletes all reference pharmacy
        //opens connection
        open();
        //deletes from database
        int affected = database.delete("ReferencePharmacy", null, null);
        //closes connection
        close();
        // The result is the count reported by delete compared with zero.
        return (affected > 0);
    }









    public List<ReferencePharmacy>findByPharmacyId(int id){
        return null;
    }

    public List<ReferencePharmacy> findByClientBrick(int lclientbrickid) {
        return null;
    }

        public List<ReferencePharmacy>findByAddress(String add){
            return null;
    }

    public void insert(ReferencePharmacy f) {
    }
    public void delete(ReferencePharmacy g) {
    }

    public ReferencePharmacy findById(int imageid) {
        return null;
    }






    public void updateClientBrick(int pharmid, int lclientbrickid) {
    }

    public void updateAddress(int pharmid, String laddress) {

    }

    public void updateCustomerType(int pharmid, int lcustomertype) {
    }

    public boolean deleteById(int id) {
        return false;
    }
}
