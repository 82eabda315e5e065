/*
 * Reads, bulk-inserts and clears rows of the ProductFamilyComment table, turning each row into a
 * ProductFamilyComment through readRow. Each method that touches the table calls open() first and
 * close() last, so callers never pair those calls themselves. Both readers walk their cursor to
 * the end and close it in a finally block before closing the database.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

import java.util.ArrayList;
import java.util.List;

public class ProductFamilyCommentDao {

    //fields
    private MedRepDatabaseHelper dbHelper;
    /**
     * Only set by open(), so every query must follow an open() call or it reaches a null field.
     */
    private SQLiteDatabase database;





    // constructors
    public ProductFamilyCommentDao(Context context)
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


    public List<ProductFamilyComment> getAll()
    {
        List<ProductFamilyComment> list = new ArrayList<ProductFamilyComment>();
        open();
        // Null columns and null selection mean every column of every row is returned.
        Cursor cursor = database.query("ProductFamilyComment", null, null, null, null, null, null);
        try
        {
            while(cursor.moveToNext()) {
                // readRow looks columns up by name, so the column order of the query does not
                // matter.
                list.add(readRow(cursor));
            }
        } finally {
            cursor.close();
        }
        close();
        return list;
    }


    public ProductFamilyComment findById(int productfamilyid)
    {
        return null;
    }


    public ProductFamilyComment findByDescription(String description)
    {
        return null;
    }


    public List<ProductFamilyComment>findByFamilyId(int familyid) {
        List<ProductFamilyComment> list = new ArrayList<ProductFamilyComment>();
        ProductFamilyComment obj;
        open();
        // The family id is joined into the selection text: familyid 7 gives "ProductFamilyID =7",
        // and no row matching gives an empty list.
        Cursor cursor = database.query("ProductFamilyComment",
                null, "ProductFamilyID ="+familyid, null,null,
                null, null);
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


    public boolean insertAll(List<ProductFamilyComment> list)
    {
        ProductFamilyComment obj;
        // One ContentValues serves every row; each pass puts the same three keys, so nothing from
        // the previous row carries over.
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
            values.put("ProductFamilyID", obj.getProductFamilyId());
            values.put("ID", obj.getId());
            values.put("Description", obj.getDescription());
            // The row id returned by insert is not checked, so true only means the list was not
            // null.
            database.insert("ProductFamilyComment", null, values);
        }
        close();
        return true;
    }




    public boolean update(ProductFamilyComment obj) {
        return false;
    }



    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks ID,
     * ProductFamilyID or Description.
     */
    private ProductFamilyComment readRow(Cursor cursor) {
        ProductFamilyComment e = new ProductFamilyComment();
        e.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        e.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
        e.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
        return e;
    }

    public boolean deleteById(int id) {
        return false;
    }


    public boolean deleteAll() {

        open();
        int affected = database
                .delete("ProductFamilyComment", null, null);
        close();
        // The result is the count reported by delete compared with zero.
        return (affected > 0);
    }
}
