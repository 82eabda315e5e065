/*
 * Reads and writes rows of the ProductCompatitor table through the database handle from the shared
 * MedRepDatabaseHelper, turning each row into a Pharmacy2. Each query method calls open(), runs
 * raw SQL, maps every cursor row with fromCursor, closes the cursor in a finally block and then
 * calls close(), so callers never open or close the database themselves. The two insert methods,
 * saveAll and save, use the same open-then-close pattern around SQLiteDatabase.insert. deleteAll
 * empties the whole table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy2;

import java.util.ArrayList;
import java.util.List;

public class ProductCompetitorDao{
    private MedRepDatabaseHelper helper;
    /**
     * Holds the handle from the most recent open(). Every method that reads this field calls
     * open() first, so it is always refreshed before use.
     */
    private SQLiteDatabase database;

    public ProductCompetitorDao(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open(){
        database = helper.openDatabase();
    }

    /**
     * Pairs with open(). Each public method that touches the database calls it itself once its
     * work is done.
     */
    public void close(){
        if (helper != null){
            helper.closeDatabase();
        }
    }

    public List<Pharmacy2> getAll() {
        open();
        List<Pharmacy2> intraq = new ArrayList<>();

        // Only ProductCompatitor columns are selected, so CompatitorBrandName is absent and
        // fromCursor leaves the brand name unset.
        String query = "select ProductCompatitor.* from ProductCompatitor ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public List<Pharmacy2> findByActivity(int activityID) {

        open();
        List<Pharmacy2> intraq = new ArrayList<>();

        // Competitor rows are matched through ActivitySample.SampleID. For example, activity 7
        // with sample rows for SampleID 3 and 5 returns competitors 3 and 5. There is no distinct,
        // so an ID listed twice for the activity appears twice.
        String query = " select ProductCompatitor.*  from ProductCompatitor  join ActivitySample  on ProductCompatitor.ID = ActivitySample.SampleID  where ActivitySample.ActivityID ="+activityID;
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public Pharmacy2 findById(int id) {

        open();
        // p stays null when no row has this ID, so callers must check for null. If several rows
        // share the ID, the loop keeps the last one.
        Pharmacy2 p = null;

        String query = "select ProductCompatitor.* from ProductCompatitor where ID = "+id+" ";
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
    public Pharmacy2 findByName(String name) {
        return null;
    }
    public ArrayList<Pharmacy2> findByFamily(int familyId) {

        open();
        ArrayList<Pharmacy2> intraq = new ArrayList<>();

        String query = "select ProductCompatitor.* from ProductCompatitor where ProductFamilyID = "+familyId+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public ArrayList<Pharmacy2> findByFamilyAndProduct(int family, int product) {
        open();

        ArrayList<Pharmacy2> intraq = new ArrayList<>();

        // Because this is an inner join, a row whose CompetitorBrandID has no matching Competitor
        // row is dropped. Competitor.Name is aliased to the exact column name that fromCursor
        // looks up, so this is the query that fills the brand name.
        String query = "select ProductCompatitor.* , Competitor.Name as 'CompatitorBrandName' from ProductCompatitor join Competitor on Competitor.ID = ProductCompatitor.CompetitorBrandID where ProductCompatitor.ProductFamilyID = "+family+" and ProductCompatitor.ProductID = "+product+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public void update(int id, String name) {

    }
    /**
     * A null list returns false before the database is opened. An empty list still opens and
     * closes the database and returns true.
     */
    public boolean saveAll(List<Pharmacy2> productCompitators) {
        ContentValues values = new ContentValues();

        if (productCompitators == null) return false;

        open();

        for (int i = 0 ; i < productCompitators.size() ; i++){
            Pharmacy2 m = productCompitators.get(i);
            // One ContentValues object is reused for every element. No value from the previous
            // element carries over, because all thirteen keys are rewritten on each pass.
            values.put("ID"               , m.getId());
            values.put("Name"             , m.getName());
            values.put("UnitPriceLC"      , m.getUnitPrice());
            values.put("UnitWeight"       , m.getUnitWeight());
            values.put("NoUnitPerBox"     , m.getNoUnitPerBox());
            values.put("IMSMarketID"      , m.getImsMarketId());
            values.put("ProductFamilyID"  , m.getProductFamilyId());
            values.put("CompetitorBrandID", m.getCompetitorBrandId());
            values.put("ProductID"        , m.getProductId());
            values.put("Ratio"            , m.getRatio());
            values.put("IsSubmitted"      , m.getIsSubmitted());
            values.put("IsUpdated" , m.getIsUpdated());
            values.put("Void" , m.getVoid());

            // insert reports a failed row by returning -1 rather than throwing, and that value is
            // not checked, so the method still returns true. No explicit transaction wraps the
            // loop, so each insert is committed on its own.
            database.insert("ProductCompatitor", null, values);

        }
        close();

        return true;
    }
    public void link(int product, int activity) {

    }
    public List<Pharmacy2> findUnsubmitted() {
        open();
        List<Pharmacy2> intraq = new ArrayList<>();

        // Picks only rows whose IsSubmitted is 0 and whose IsUpdated is 1. A row with any other
        // value in either flag is left out.
        String query = "select ProductCompatitor.* from ProductCompatitor Where IsSubmitted = 0 and IsUpdated = 1 ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;

    }
    public List<Pharmacy2> findByProduct(int productId) {

        open();
        List<Pharmacy2> intraq = new ArrayList<>();

        // The joins require both a matching Product row and a matching Competitor row, so a
        // competitor row pointing at a missing product or brand is excluded. The Where filter on
        // Product.ID is equivalent to ProductCompatitor.ProductID equal to productId. No
        // Competitor column is selected, so the brand name stays unset.
        String query = "select ProductCompatitor.* from ProductCompatitor join Product on Product.ID = ProductCompatitor.ProductID  join Competitor on ProductCompatitor.CompetitorBrandID = Competitor.ID Where Product.ID = "+productId+" ";
        Cursor cursor = database.rawQuery(query,null);

        try {
            while (cursor.moveToNext()) {
                Pharmacy2 item = fromCursor(cursor);
                intraq.add(item);
            }
        } finally {
            cursor.close();
        }
        close();
        return intraq;
    }
    public boolean deleteById(int id) {
        return false;
    }
    public void delete(Pharmacy2 pharmacy) {

    }

    /**
     * Writes a single row with the same thirteen columns as saveAll. CompetitorBrandName is never
     * written, so it is only available again through the Competitor join in
     * findByFamilyAndProduct.
     */
    public boolean save(Pharmacy2 competitorBrand) {
        ContentValues values = new ContentValues();

        if (competitorBrand == null) return false;

        open();


            values.put("ID", competitorBrand.getId());
            values.put("Name", competitorBrand.getName());
            values.put("UnitPriceLC", competitorBrand.getUnitPrice());
            values.put("UnitWeight", competitorBrand.getUnitWeight());
            values.put("NoUnitPerBox", competitorBrand.getNoUnitPerBox());
            values.put("IMSMarketID", competitorBrand.getImsMarketId());
            values.put("ProductFamilyID", competitorBrand.getProductFamilyId());
            values.put("CompetitorBrandID", competitorBrand.getCompetitorBrandId());
            values.put("ProductID", competitorBrand.getProductId());
            values.put("Ratio", competitorBrand.getRatio());
            values.put("IsSubmitted", competitorBrand.getIsSubmitted());
            values.put("IsUpdated", competitorBrand.getIsUpdated());
            values.put("Void", competitorBrand.getVoid());

            database.insert("ProductCompatitor", null, values);



        close();

        return true;
    }
    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. Every column
     * except the brand name is therefore required, and any query that omits one of them fails
     * here.
     */
    private Pharmacy2 fromCursor(Cursor cursor) {
        Pharmacy2 item = new Pharmacy2();
        item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        item.setNoUnitPerBox(cursor.getInt(cursor.getColumnIndexOrThrow("NoUnitPerBox")));
        item.setImsMarketId(cursor.getInt(cursor.getColumnIndexOrThrow("IMSMarketID")));
        item.setUnitWeight(cursor.getInt(cursor.getColumnIndexOrThrow("UnitWeight")));
        // UnitPriceLC is read as float here, so a stored fractional price keeps its fraction.
        // ProductDao reads the same column name as float.
        item.setUnitPrice(cursor.getFloat(cursor.getColumnIndexOrThrow("UnitPriceLC")));
        item.setProductFamilyId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductFamilyID")));
        item.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("ProductID")));
        item.setRatio(cursor.getFloat(cursor.getColumnIndexOrThrow("Ratio")));
        item.setCompetitorBrandId(cursor.getInt(cursor.getColumnIndexOrThrow("CompetitorBrandID")));
        item.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        item.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        item.setVoid(cursor.getInt(cursor.getColumnIndexOrThrow("Void")));
        try{
            // Among the queries in this class, only findByFamilyAndProduct selects the
            // CompatitorBrandName alias, so in every other query this lookup throws and the catch
            // below swallows it.
            item.setCompetitorBrandName(cursor.getString(cursor.getColumnIndexOrThrow("CompatitorBrandName")));

        }catch (Exception e){
            // the brand name column only exists in queries joined with Competitor
        }
        return item;
    }

    public boolean deleteAll() {

        open();
        // A null where clause removes every row and returns the number removed. The method returns
        // true only if at least one row went, so an already empty table gives false.
        int c = database.delete("ProductCompatitor", null, null);
        close();
        return c > 0 ? true : false;
    }
}
