/*
 * Reads and writes rows of the Indication table, whose ID and Name become Indication objects
 * through toIndication. It also joins that table with ActivityProduct to find the indications
 * recorded for one activity, product family and order. Each method that touches data opens the
 * shared helper's database into the database field, reads or writes, and closes it before
 * returning. saveAll fills the table from a list, deleteAll empties it, and lookups return an
 * empty list or null when nothing matches.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;

import java.util.ArrayList;
import java.util.List;

public class IndicationDao {
    private MedRepDatabaseHelper dbHelper;
    /**
     * Holds the handle from the latest openDatabase call and is used by every query and write in
     * this class.
     */
    private SQLiteDatabase database;

    public IndicationDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    // open database
    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    // close database
    public void closeDatabase() {
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }

    //get all indications
    public List<Indication> getAll() {
        // Returns every row mapped through toIndication; an empty table gives an empty list.
        List<Indication> allIndications = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.rawQuery("Select * from Indication", null);
        try {
            while (cursor.moveToNext()) {
                Indication indication_Item = toIndication(cursor);
                allIndications.add(indication_Item);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return allIndications;
    }

    public List<Indication> getByProductId(int productId) {
        // Filters by ProductID through query; because toIndication reads only ID and Name, the
        // returned objects do not carry the product ID back.
        List<Indication> indications = new ArrayList<>();
        openDatabase();
        String selection = "ProductID =" + productId;
        Cursor cursor =     database.query("Indication",null,selection,null,null,null,null);
        try {
            while (cursor.moveToNext()) {
                indications.add(toIndication(cursor));
            }
        } finally {
            cursor.close();
        }
        closeDatabase();

        return indications;
    }

    public Indication getById(int indicationId) {
        Indication indication = null;
        openDatabase();
        // Binds the ID as a query argument and takes only the first row, so null means that no
        // indication has that ID.
        Cursor cursor = database.rawQuery("Select * from Indication where ID = ?", new String[]{String.valueOf(indicationId)});
        try {
            if (cursor.moveToNext()) {
                indication = toIndication(cursor);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return indication;
    }

    public Indication getByName(String name) {
        return null;
    }

    // save all indications
    public boolean saveAll(List<Indication> indications) {

        // init Content Values
        ContentValues contentValues = new ContentValues();


        // Nothing to save
        if (indications == null)
            return false;

        // open database
        openDatabase();


        // Inserts each indication with its ID, Name and ProductID. The ContentValues is shared and
        // every key is rewritten on each pass. Insert failures are not reported, so any non-null
        // list, empty ones included, gives true.
        for (int i = 0; i < indications.size(); i++) {
            Indication indication = indications.get(i);
            contentValues.put("ID", indication.getId());
            contentValues.put("Name", indication.getName());
            contentValues.put("ProductID", indication.getProductId());
            database.insert("Indication", null, contentValues);

        }

        //close database
        closeDatabase();
        return true;

    }

    /**
     * read indication from cursor
     * @param cursor cursor which contains data and pointer to the position of row
     * @return Indication object from the cursor
     */
    private Indication toIndication(Cursor cursor) {
        // Only ID and Name are read, so any query feeding this method must return those two
        // columns by those names.
        Indication indication_Item = new Indication();
        indication_Item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        indication_Item.setName(cursor
                .getString(cursor.getColumnIndexOrThrow("Name")));
        return indication_Item;
    }

    public void update(Indication newIndication) {

    }

    public void updateName(int indicationId, String newName) {

    }

    public void linkTerritory(int indicationId, int newTerritoryId) {

    }

    public void delete(Indication indicationToBeDeleted) {

    }

    public boolean deleteById(int indicationId) {

        return false;
    }

    public boolean deleteAll() {

        openDatabase();
        // The result is true only when at least one row was removed; an empty table gives false.
        int rowsDeleted = database.delete("Indication", null, null);
        closeDatabase();
        return rowsDeleted > 0;
    }

    //GET LIST OF INDICATION BY PARAMTERS (ACTIVITY ID,PRODUCT FAMILY ID, Order)
    public List<Indication> getByActivityProductOrder(int activityId,int productFamilyId , int Order) {
        List<Indication> allIndications = new ArrayList<>();
        openDatabase();

        // The inner join keeps an indication only when an ActivityProduct row matches all three
        // values, for example activity 20, family 5 and order 1. Order is bracketed because it is
        // an SQL keyword. Only ID and Name are selected, which is all toIndication reads.
        String sqlQuery = " select Indication.ID , Indication.Name  from Indication join ActivityProduct  on ActivityProduct.IndicationID = Indication.ID  and ActivityProduct.ProductFamilyID = "
                + productFamilyId + " and ActivityProduct.ActivityID = " + activityId
                + " and ActivityProduct.[Order] = " + Order ;


        Cursor cursor = database.rawQuery( sqlQuery, null);
        try {
            while (cursor.moveToNext()) {
                Indication indication_Item = toIndication(cursor);
                allIndications.add(indication_Item);
            }
        }
        catch (Exception ex)
        {
            // An error while reading rows is printed, and the rows read up to that point are
            // returned.
            ex.printStackTrace();
        }
        finally {
            cursor.close();
        }
        closeDatabase();
        return allIndications;
    }

}
