/*
 * Reads, bulk-inserts and clears the ProductSamplePerClass table, whose rows carry a product,
 * team, speciality, class, cycle flag and one integer for each month, and sums sample quantities
 * already recorded in activities. Each method that touches the database calls open() first and
 * close() last, so callers never manage the connection. Row-to-object mapping is shared by getAll
 * and findByTeamSpecialityClass through readRow, and insertAll writes the same columns that
 * readRow reads.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ProductSamplePerClass;

import java.util.ArrayList;
import java.util.List;

public class ProductSampleDao {

    //fields
    private MedRepDatabaseHelper dbHelper;
    /**
     * Only set by open(), so every query must follow an open() call or it reaches a null field.
     */
    private SQLiteDatabase database;





    // constructors
    public ProductSampleDao(Context context)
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



    public List<ProductSamplePerClass> getAll()
    {
        //opens connection and reads all product samples per class
        List<ProductSamplePerClass> list = new ArrayList<ProductSamplePerClass>();
        ProductSamplePerClass obj;
        open();
        //rawquery
        String rawquery = "Select * from ProductSamplePerClass";
        // With no selection arguments, every row and column of the table is read.
        Cursor cursor = database.rawQuery(rawquery,null);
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



    public ArrayList<ProductSamplePerClass> findByTeamSpecialityClass(int teamid,int specialityid,String classx) {
        ArrayList<ProductSamplePerClass> list = new ArrayList<ProductSamplePerClass>();
        ProductSamplePerClass obj;
        open();
        // Team and speciality ids are joined into the text while the class is bound to the
        // placeholder: (3, 5, "A") runs "... teamid = 3 and specialityid = 5 and class = ?" with
        // "A" bound.
        String query="Select * from ProductSamplePerClass where teamid = "+teamid+" and specialityid = "+specialityid+" and class = ? ";

        // String.valueOf turns a null class into the text "null", so a null argument matches only
        // rows whose class is that text.
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(classx)});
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

    /**
     * Adds up activitysample.quantity for one product over every other activity that has the given
     * team, speciality, class and cycleid and void = 1, leaving out activityid itself.
     */
    public int getSumLimit(int productid, int teamid, int specid, int cyclevisitflag, String classx,int activityid){
        open();
        // Starts at 0 so the result stays 0 if the cursor yields no row.
        int slimit=0;

        // Example: productid 10, teamid 3, specid 5, cyclevisitflag 2, activityid 42 sums
        // quantities of product 10 in activities of team 3, speciality 5, cycle 2 and the bound
        // class, except activity 42.
        String sql="select sum(activitysample.quantity) as 'sumlimit' from activitysample " +
                "join activity on activity.id = activitysample.activityid " +
                "where activity.id != "+activityid+" and activitysample.productid = " + productid + " and activity.id in ( " +
                "Select id from activity where activityteamid = " + teamid + " and activityspecialityid = " + specid + " and activityclass = ? " +
                "and cycleid = " + cyclevisitflag + " and void = 1 ) ";

        // The class is bound as a parameter while the ints are joined into the text.
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(classx)});
        try
        {
            while(cursor.moveToNext()) {
                // An aggregate without GROUP BY yields one row, so the loop normally runs once and
                // keeps that single sum.
                slimit = cursor.getInt(cursor.getColumnIndexOrThrow("sumlimit"));
            }
        } finally {
            cursor.close();
        }
        close();


        return slimit;
    }




    public boolean insertAll(List<ProductSamplePerClass> list)
    {
        ProductSamplePerClass obj;
        // One ContentValues serves every row; each pass puts all seventeen keys, so nothing from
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
            values.put("ProductID", obj.getProductId());
            values.put("TeamID",obj.getTeamId());
            values.put("SpecialityID", obj.getSpecialityId());
            values.put("Cycle_VisitFlag", obj.getCycleVisitFlag());
            values.put("Class", obj.getClassName());
            values.put("Jan", obj.getJan());
            values.put("Feb", obj.getFeb());
            values.put("March", obj.getMarch());
            values.put("Apr", obj.getApr());
            values.put("May", obj.getMay());
            values.put("Jun", obj.getJun());
            values.put("Jul", obj.getJul());
            values.put("Aug", obj.getAug());
            values.put("Sep", obj.getSep());
            values.put("Oct", obj.getOct());
            values.put("Nov", obj.getNov());
            values.put("Dec", obj.getDec());
            // The row id returned by insert is not checked, so true only means the list was not
            // null.
            database.insert("ProductSamplePerClass", null, values);
        }
        close();
        return true;
    }




    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if any of the seventeen named columns
     * is missing from the cursor.
     */
    private ProductSamplePerClass readRow(Cursor cursor) {
        ProductSamplePerClass e = new ProductSamplePerClass();

        e.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
        e.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        e.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        e.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("Class")));
        e.setCycleVisitFlag(cursor.getInt(cursor.getColumnIndexOrThrow("Cycle_VisitFlag")));
        e.setJan(cursor.getInt(cursor.getColumnIndexOrThrow("Jan")));
        e.setFeb(cursor.getInt(cursor.getColumnIndexOrThrow("Feb")));
        e.setMarch(cursor.getInt(cursor.getColumnIndexOrThrow("March")));
        e.setApr(cursor.getInt(cursor.getColumnIndexOrThrow("Apr")));
        e.setMay(cursor.getInt(cursor.getColumnIndexOrThrow("May")));
        e.setJun(cursor.getInt(cursor.getColumnIndexOrThrow("Jun")));
        e.setJul(cursor.getInt(cursor.getColumnIndexOrThrow("Jul")));
        e.setAug(cursor.getInt(cursor.getColumnIndexOrThrow("Aug")));
        e.setSep(cursor.getInt(cursor.getColumnIndexOrThrow("Sep")));
        e.setOct(cursor.getInt(cursor.getColumnIndexOrThrow("Oct")));
        e.setNov(cursor.getInt(cursor.getColumnIndexOrThrow("Nov")));
        e.setDec(cursor.getInt(cursor.getColumnIndexOrThrow("Dec")));
        return e;
    }


    public boolean deleteAll() {
        open();
        int affected = database.delete("ProductSamplePerClass", null, null);
        close();
        // The result is the count reported by delete compared with zero.
        return (affected > 0);
    }


}
