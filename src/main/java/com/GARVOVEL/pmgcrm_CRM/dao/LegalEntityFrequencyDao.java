/*
 * Builds the list of legal entities linked to the signed-in user's physician-frequency rows, with
 * each entity's brick name and a flag for whether coordinates are stored. getLegalEntityLocations
 * reads the user id from the "sp_medicalrep_data" preferences and joins legalEntity,
 * PhysicianFrequency and Brick on it. fromCursor turns each joined row into a LegalEntity3.
 * getBrickNames separately lists every brick name. Each public method opens the shared database
 * and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity3;

import java.util.ArrayList;

public class LegalEntityFrequencyDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper helper;
    /**
     * Kept so that queries can reach the application's SharedPreferences.
     */
    Context context;

    public LegalEntityFrequencyDao(Context context) {
        this.context = context;
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = helper.openDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.closeDatabase();
        }
    }



    public ArrayList<LegalEntity3> getLegalEntityLocations() {
        ArrayList<LegalEntity3> legalEntities = new ArrayList<LegalEntity3>();
        open();

        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        // PersonID becomes the stored "userId" when "userName" is saved, or -1 if "userId" itself
        // is missing, and 0 when "userName" is absent; with no saved user the filter reads
        // "PersonID = 0". Only frequency rows with AffiliationTypeID 2 take part. An entity with
        // several matching frequency rows appears once per row. An entity whose BrickID matches no
        // Brick row is left out.
        String query = " select legalEntity.ID as legalEntityID"
                + " ,  legalEntity.Name as legalEntityName"  +
                " ,  legalEntity.BrickID  as legalEntityBrickID"  +
                " ,  legalEntity.GPSLatitude as legalEntityGPSLatitude"  +
                " ,  legalEntity.GPSLongitude  as legalEntityGPSLongitude " +
                " ,  Brick.Name as BrickName " +
                " from legalEntity , PhysicianFrequency , Brick  where legalEntity.ID=PhysicianFrequency.LegalEntityID " +
                " and legalEntity.BrickID = Brick.ID " +
                "and PhysicianFrequency.PersonID = " + ( preferences.contains("userName") ?preferences.getInt("userId",-1):0) +
                " and PhysicianFrequency.AffiliationTypeID=2";
        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                legalEntities.add(fromCursor(cursor));
            }

        }
        catch (Exception ex)
        {
            // An exception while reading is printed and ends the loop; the entities added before
            // it are still returned.
            ex.printStackTrace();
        }
        finally {
            cursor.close();
        }
        close();
        return legalEntities;
    }


    /**
     * Reads the column aliases set in getLegalEntityLocations. If a read throws, the exception is
     * printed, the remaining fields stay unset, and the partly filled object is still returned.
     */
    private LegalEntity3 fromCursor(Cursor cursor) {
        LegalEntity3 legalEntity = new LegalEntity3();

        try
        {


            int legalentityID = cursor.getInt(cursor.getColumnIndexOrThrow("legalEntityID"));
            int legalentityBrickId = cursor.getInt(cursor.getColumnIndexOrThrow("legalEntityBrickID"));
            String legalentityName = cursor.getString(cursor.getColumnIndexOrThrow("legalEntityName"));
            String brickname = cursor.getString(cursor.getColumnIndexOrThrow("BrickName"));
            String gpslatitude = cursor.getString(cursor.getColumnIndexOrThrow("legalEntityGPSLatitude"));
            String gpslongitude = cursor.getString(cursor.getColumnIndexOrThrow("legalEntityGPSLongitude"));


            // The coordinates are only checked for presence below; their text is not copied onto
            // the entity.
            legalEntity.setLegalEntityId(legalentityID);
            legalEntity.setBrickId(legalentityBrickId);
            legalEntity.setName(legalentityName);
            legalEntity.setBrickName(brickname);
            // Both coordinates must be non-null, non-empty strings other than the text "null".
            // They are read as text and not parsed as numbers.
            boolean hasGPS = gpslatitude!=null && gpslatitude.length()>0 && gpslongitude!=null && gpslongitude.length()>0 && (!gpslatitude.equals("null") && !gpslongitude.equals("null") && !gpslatitude.equals("") && !gpslongitude.equals(""));

            legalEntity.setHasGpsLocation(hasGPS);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return legalEntity;
    }



    /**
     * Returns every Brick name in table order with duplicates kept; the query selects one column,
     * so index 0 is that name.
     */
    public ArrayList<String> getBrickNames() {

        ArrayList<String> brickNames = new ArrayList<String>();
        open();
        String query = "select Brick.Name from Brick";


        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                brickNames.add(cursor.getString(0));
            }
        }
        finally {
            cursor.close();
        }
        close();
        return brickNames;
    }

}
