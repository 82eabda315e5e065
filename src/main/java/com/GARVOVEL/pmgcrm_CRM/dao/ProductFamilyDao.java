/*
 * Reads and writes the ProductFamily table through the shared MedRepDatabaseHelper, turning rows
 * into Product3. Families are reached either directly or through joins with Product,
 * pharmacyactivity and ActivityProduct. Each query opens the handle, runs raw SQL, maps every row
 * with fromCursor, closes the cursor in a finally block and then closes the handle. saveAll
 * inserts rows one at a time, deleteById removes a single family using a bound parameter, and
 * deleteAll clears the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;
import java.util.List;

public class ProductFamilyDao {
    private MedRepDatabaseHelper helper;
    private SQLiteDatabase database;

    public ProductFamilyDao(Context context) {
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


    public List<Product3> getAll() {
        open();
        List<Product3> intraq = new ArrayList<>();

        String query = "select ProductFamily.* from ProductFamily ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product3 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Product3> findByActivity(int activityID) {

        open();
        List<Product3> intraq = new ArrayList<>();

        // The path is family, then product, then pharmacyactivity, with no distinct. A family
        // therefore appears once per matching pharmacyactivity row: two products of family 4 in
        // activity 9 give family 4 twice.
        String query = "select ProductFamily.* from ProductFamily join product on product.productfamilyid = productfamily.id join pharmacyactivity on pharmacyactivity.productid = product.id " +
                "where pharmacyactivity.activityid = "+activityID+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product3 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Product3> findAllByActivity(int activityId) {
        return null;
    }
    public Product3 findById(int id) {

        open();
        // Returns an empty Product3 rather than null when the ID is absent. If there are duplicate
        // rows, the last one is kept.
        Product3 p = new Product3();

        String query = "select ProductFamily.* from ProductFamily where ProductFamily.ID = "+id+" ";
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

    public void save(Product3 family) {
    }

    public Product3 findByName(String name) {
        return null;
    }

    public void link(int family, int activity) {

    }

    public List<Product3> findByIds(String ids) {

        open();
        List<Product3> intraq = new ArrayList<>();

        // distinct collapses families shared by several listed products. For example, if ids "3,5"
        // both belong to family 2, family 2 is returned once.
        String query = "select distinct ProductFamily.* from ProductFamily join Product on Product.ProductFamilyID = ProductFamily.ID where Product.ID in ( "+ids+" ) ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product3 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;

    }
    public Product3 findByProductId(int productId) {

        open();
        // Since a Product row carries one ProductFamilyID, at most one family matches. If the
        // product or its family is missing, the caller gets an empty Product3 rather than null.
        Product3 intraq = new Product3();

        String query = "select distinct ProductFamily.* from ProductFamily join Product on Product.ProductFamilyID = ProductFamily.ID where Product.ID  = "+productId+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                intraq = fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;

    }

    public boolean saveAll(List<Product3> productFamily) {
        ContentValues values = new ContentValues();

        if (productFamily == null) return false;

        open();


        // Inserts run without an explicit transaction, so each row commits separately. The shared
        // ContentValues object is reusable because all six keys are rewritten on every pass.
        for (int i = 0 ; i < productFamily.size() ; i++){
            Product3 m = productFamily.get(i);
            values.put("ID"                          , m.getId());
            values.put("Name"                        , m.getName());
            values.put("TherapeuticClassID"          , m.getTherapeuticClassId());
            values.put("DefaultFTFIndicationID"      , m.getDefaultFtfIndicationId());
            values.put("DefaultHospitalIndicationID" , m.getDefaultHospitalIndicationId());
            values.put("DefaultPharmacyIndicationID" , m.getDefaultPharmacyIndicationId());

            database.insert("ProductFamily", null, values);

        }
        close();
        return true;
    }

    public void delete(Product3 family) {
    }

    public boolean deleteById(int id) {

        open();
        // The ID is passed as a bound argument instead of being concatenated into the SQL. The
        // method returns true only if at least one row was deleted, so an unknown ID gives false.
        int rows = database.delete("ProductFamily", "ID = ?", new String[]{String.valueOf(id)});
        close();
        return rows > 0 ? true : false;
    }
    /**
     * ID, Name and TherapeuticClassID are required. The three indication columns are read in order
     * inside one try block, so if DefaultHospitalIndicationID is missing, the FTF value is already
     * set and the pharmacy value is skipped.
     */
    private Product3 fromCursor(Cursor cursor){
        Product3 item = new Product3();
        item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        item.setTherapeuticClassId(cursor.getInt(cursor.getColumnIndexOrThrow("TherapeuticClassID")));
        try {
            item.setDefaultFtfIndicationId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultFTFIndicationID")));
            item.setDefaultHospitalIndicationId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultHospitalIndicationID")));
            item.setDefaultPharmacyIndicationId(cursor.getInt(cursor.getColumnIndexOrThrow("DefaultPharmacyIndicationID")));
        }catch (Exception e){
            // default indication columns are optional
        }

        return item;
    }

    public boolean deleteAll() {

        open();
        // Deletes all rows and returns true only if at least one was removed. An empty table gives
        // false.
        int c = database.delete("ProductFamily", null, null);
        close();
        return c > 0 ? true : false;
    }

    public List<Product3> findByActivityOrdered(int activityID) {

        open();
        List<Product3> intraq = new ArrayList<>();

        // In an inner join, the ActivityID test in the ON clause filters just as a WHERE would.
        // Order is bracket-quoted because ORDER is an SQL keyword. A family appears once per
        // matching ActivityProduct row, sorted by ascending Order.
        String query = "select ProductFamily.*  from  ProductFamily join ActivityProduct  on ProductFamily.ID = ActivityProduct.ProductFamilyID  and ActivityProduct.ActivityID = "+activityID+" " +
                "Order By ActivityProduct.[Order] ASC ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Product3 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
}
