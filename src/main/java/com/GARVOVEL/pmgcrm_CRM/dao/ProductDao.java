/*
 * Reads and writes the Product table through the shared MedRepDatabaseHelper, turning each row
 * into a Product2 with its ID, name, family ID and unit price. Every query method opens the
 * handle, runs raw SQL built by string concatenation, maps rows with fromCursor, closes the cursor
 * in a finally block and closes the handle, so no outside open or close calls are needed. saveAll
 * is the one method here that inserts rows, and it wraps them in a transaction. deleteAll empties
 * the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;

import java.util.ArrayList;
import java.util.List;

public class ProductDao {
    private MedRepDatabaseHelper helper;
    private SQLiteDatabase database;

    public ProductDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open(){
        database = helper.openDatabase();
    }

    public void close(){
        if (helper != null){
            helper.closeDatabase();
        }
    }


    public List<Product2> getAll() {
        open();
        List<Product2> intraq = new ArrayList<>();

        String query = "select Product.* from Product ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    /**
     * ids is spliced into the IN list as written, so it must be comma-separated integers such as
     * "3,5". With fid 2, products 3 and 5 come back only if their ProductFamilyID is 2 and a
     * ProductFamily row with ID 2 exists.
     */
    public List<Product2> findByIdsInFamily(String ids,int fid) {

        open();
        List<Product2> intraq = new ArrayList<>();

        String query = "select Product.* from Product join ProductFamily on Product.ProductFamilyID = ProductFamily.ID where Product.ID in ( "+ids+" ) and ProductFamily.ID = "+fid+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Product2> findByFamily(int fid) {

        open();
        List<Product2> intraq = new ArrayList<>();

        String query = "select Product.* from Product where ProductFamilyID = "+fid+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Product2> findByFamilyAndActivity(int fid, int activityId) {

        open();
        List<Product2> intraq = new ArrayList<>();

        // SQLite matches table and column names regardless of case, so the lowercase names resolve
        // to the same tables. A product is returned once for each matching pharmacyactivity row,
        // so a product linked twice to the activity appears twice.
        String query = "select Product.* from Product join pharmacyactivity on pharmacyactivity.productid = product.id where ProductFamilyID = "+fid+" and pharmacyactivity.activityid = "+activityId+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Product2> findByActivity(int activityID) {

        open();
        List<Product2> intraq = new ArrayList<>();

        // Products are matched through ActivitySample.SampleID. For activity 7 with sample rows 3
        // and 5, products 3 and 5 are returned.
        String query = " select Product.*  from Product  join ActivitySample  on product.ID = ActivitySample.SampleID  where ActivitySample.ActivityID ="+activityID;
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public Product2 findById(int id) {

        open();
        // Starts as an empty Product2, so when no row matches, the caller gets that empty object
        // rather than null. If several rows match, the last one wins.
        Product2 p = new Product2();

        String query = "select Product.* from Product where Product.ID = "+id+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
               p = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return p;
    }

    public Product2 findByName(String name) {
        return null;
    }

    public void save(Product2 product) {

    }

    public void update(int id, String name) {

    }

    public void link(int product, int activity) {

    }

    public List<Product2> findAllByActivity(int activityId) {
        return null;
    }

    public boolean saveAll(List<Product2> medications) {
        ContentValues values = new ContentValues();

        if (medications == null) return false;

        open();

        // Begin transaction
        database.beginTransaction();

        // All inserts run inside the transaction begun just above, so they reach the database as
        // one commit.
        for (int i = 0 ; i < medications.size() ; i++){
            Product2 m = medications.get(i);
            // The single ContentValues object is safe to reuse because all four keys are
            // overwritten for each product.
            values.put("ID", m.getId());
            values.put("Name", m.getName());
            values.put("ProductFamilyID", m.getProductFamilyId());
            values.put("UnitPriceLC", m.getUnitPrice());

            database.insert("Product", null, values);

        }

        // Commit transaction
        database.setTransactionSuccessful();
        // The inserts commit here only because setTransactionSuccessful ran first. Without that
        // call, endTransaction would roll every insert back. insert returns -1 on a failed row
        // instead of throwing, so the other rows still commit.
        database.endTransaction();

        close();
        return true;
    }

    public boolean deleteById(int id) {
        return false;
    }

    public void delete(Product2 product) {

    }
    /**
     * ID, Name, ProductFamilyID and UnitPriceLC must all be present. getColumnIndexOrThrow throws
     * on any missing column, so every query here selects Product.*.
     */
    private Product2 fromCursor(Cursor cursor) {
        Product2 item = new Product2();
        item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        item.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
        item.setUnitPrice(cursor.getFloat(cursor.getColumnIndexOrThrow("UnitPriceLC")));
        return item;
    }



    public boolean deleteAll() {

        open();
        // Deletes every row and returns true only when at least one row was removed. An empty
        // table gives false.
        int c = database.delete("Product", null, null);
        close();
        return c > 0 ? true : false;
    }

    public List<Product2> findByIds(String productIDs) {

        open();
        List<Product2> intraq = new ArrayList<>();

        // Takes the same comma-separated format as findByIdsInFamily. For example, "3,5,9" returns
        // whichever of those IDs exist, and missing IDs are simply absent from the list.
        String query = "select Product.* from Product where Product.ID in ( "+productIDs+" ) ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;

    }
}
