/*
 * Reads, bulk-inserts and clears the PromotionalMaterial table, and lists the materials linked to
 * one activity through the ActivityPromotionalMaterial table. Each method that touches the
 * database calls open() first and close() last, and both readers build objects through readRow.
 * Every object read starts unselected, whatever state it had when it was inserted.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;

import java.util.ArrayList;
import java.util.List;

public class PromotionalMaterialDao {

    //fields
    private MedRepDatabaseHelper dbHelper;
    /**
     * Only set by open(), so every query must follow an open() call or it reaches a null field.
     */
    private SQLiteDatabase database;


    // constructors
    public PromotionalMaterialDao(Context context)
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






    public List<PromotionalMaterial> getAll()
    {
        open();
        List<PromotionalMaterial> list = new ArrayList<PromotionalMaterial>();
        PromotionalMaterial obj;
        // Selecting PromotionalMaterial.* gives readRow only this table's columns, including ID
        // and Name.
        String query="select PromotionalMaterial.* from PromotionalMaterial ";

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
        close();

        return list;
    }


    public List<PromotionalMaterial>findByActivity(int actid){
        open();
        List<PromotionalMaterial> list = new ArrayList<PromotionalMaterial>();
        PromotionalMaterial obj;

        // An inner join keeps only materials that have a link row for the activity: actid 12
        // returns the materials whose ID appears with ActivityID 12, once for each such link row.
        String query=" select PromotionalMaterial.* " +
                " from PromotionalMaterial " +
                " join ActivityPromotionalMaterial " +
                " on PromotionalMaterial.ID = ActivityPromotionalMaterial.PromotionalMaterialID " +
                " where ActivityPromotionalMaterial.ActivityID = "+actid;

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
        close();
        return list;

    }


    public int count(PromotionalMaterial obj) {
        return 0;
    }


    public boolean insertAll(List<PromotionalMaterial> list)
    {
        PromotionalMaterial obj;
        // One ContentValues serves every row; each pass puts both keys, so nothing from the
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
            values.put("ID", obj.getId());
            values.put("Name", obj.getName());
            // The row id returned by insert is not checked, so true only means the list was not
            // null.
            database.insert("PromotionalMaterial", null, values);
        }
        close();
        return true;
    }



    public boolean deleteById(int id) {
        return false;
    }


    public boolean update(PromotionalMaterial obj) {
        return false;
    }




    private PromotionalMaterial readRow(Cursor cursor) {
        PromotionalMaterial e = new PromotionalMaterial();
        // Columns are looked up by name; a cursor without ID or Name throws
        // IllegalArgumentException.
        e.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        e.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        // Selection is not stored in the table, so each material read from the database starts
        // unselected.
        e.setSelected(false);

        return e;
    }

    public boolean deleteAll() {
        open();
        int affected = database.delete("PromotionalMaterial", null, null);
        close();
        // The result is the count reported by delete compared with zero.
        return (affected > 0);
    }
}
